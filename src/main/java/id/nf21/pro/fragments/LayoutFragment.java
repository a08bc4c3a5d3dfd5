/*
 * A fragment that inflates one of four layouts, wl_0 to wl_3, chosen by an integer that is passed
 * to the constructor and kept in its arguments bundle.
 */
package id.nf21.pro.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.nf21.pro.R;

/**
 * Lint flags the non-default constructor, and the empty constructor below is what the system uses
 * to recreate the fragment.
 */
@SuppressLint("ValidFragment")
public class LayoutFragment extends Fragment {
    int layoutType;
    Boolean enabled = true;

    public LayoutFragment() {
    }

    /**
     * The layout type goes into the arguments as well as the field because the system recreates
     * fragments through the empty constructor and restores only the arguments.
     */
    public LayoutFragment(int layoutType, Boolean enabled) {
        this.layoutType = layoutType;
        this.enabled = enabled;
        Bundle args = new Bundle();
        args.putInt("layoutType", layoutType);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the type back from the arguments so that a recreated instance picks the same
        // layout.
        layoutType = getArguments().getInt("layoutType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any value other than 1, 2 or 3 keeps wl_0; for example, -1 or 7 both inflate wl_0.
        int layoutId = R.layout.wl_0;

        if (layoutType == 0) {
            layoutId = R.layout.wl_0;
        }

        if (layoutType == 1) {
            layoutId = R.layout.wl_1;
        }
        if (layoutType == 2) {
            layoutId = R.layout.wl_2;
        }
        if (layoutType == 3) {
            layoutId = R.layout.wl_3;
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(layoutId, container, false);
    }
}
