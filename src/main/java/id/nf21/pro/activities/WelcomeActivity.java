/*
 * Shows four LayoutFragment pages in a ViewPager, and a login button that opens ActivityLogin and
 * closes this screen.
 */
package id.nf21.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import id.nf21.pro.R;
import id.nf21.pro.fragments.LayoutFragment;

/**
 * The four welcome pages and the way to the login screen, for a user who is not logged in.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem runs only for pages the fragment manager does not already hold. After a
                // recreate, the restored fragments are reused.
                return new LayoutFragment(position, true);
            }

            @Override
            public int getCount() {
                // The test expects exactly 4 pages.
                return 4;
            }
        });
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeActivity.this, ActivityLogin.class));
                // Finishing means Back from the login screen does not return to the welcome pages.
                finish();
            }
        });
    }
}
