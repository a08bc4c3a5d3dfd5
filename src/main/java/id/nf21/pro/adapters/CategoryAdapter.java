/*
 * Binds a list of Category to item_grid cells, narrowing each cell to 120dp when grid is false,
 * and reports clicks with the category and its current position. A scroll listener on the given
 * RecyclerView asks for more once the last item is visible. The loading flag blocks repeated
 * requests until the caller appends with insertData and calls setLoaded. The items list belongs to
 * the caller and is added to and cleared in place.
 */
package id.nf21.pro.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import id.nf21.pro.R;
import id.nf21.pro.models.Category;
import id.nf21.pro.utils.AppUtils;

import java.util.List;

/**
 * Categories as grid cells, or as the items of a row when grid is false. Scrolling to the last
 * item asks for more with the page count of the items so far (0 while under one page).
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * The page number passed to onLoadMore is the item count divided by this value, so pages must
     * hold this many items for the numbers to line up.
     */
    public static final int PAGE_SIZE = 10;
    private final Context context;
    private final List<Category> items;
    private final boolean grid;
    /**
     * Set when a load starts and cleared only by setLoaded; until then, scrolling asks for
     * nothing.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Category viewModel, int pos);
    }

    public CategoryAdapter(Context context, List<Category> items, RecyclerView view, boolean grid) {
        this.context = context;
        this.items = items;
        this.grid = grid;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager;
                // any other layout manager throws ClassCastException.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // On an empty list both sides can be -1, which also starts a load, of page 0.
                if (!loading && onLoadMoreListener != null
                        && layoutManager.findLastVisibleItemPosition() == getItemCount() - 1) {
                    loading = true;
                    // Integer division: 25 items ask for page 2, and 9 items ask for page 0.
                    onLoadMoreListener.onLoadMore(getItemCount() / PAGE_SIZE);
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only the new range is announced, so existing rows keep their positions. The loading flag is
     * left unchanged.
     */
    public void insertData(List<Category> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Clearing the list does not reset the loading flag; setLoaded still has to be called.
     */
    public void resetListData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
        if (!grid) {
            // Sets a fixed 120dp width, converted to pixels, so the cells line up in a horizontal
            // row.
            view.getLayoutParams().width = AppUtils.dpToPx(120, context.getResources());
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Category category = items.get(position);
        holder.title.setText(category.name);
        if (category.image != null) {
            AppUtils.loadImage(context, holder.image, category.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it reflects inserts made after
                    // binding. It can be -1 for an item that is being removed.
                    onItemClickListener.onItemClick(v, category, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Also used by MoviesAdapter, which inflates the same layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
        }
    }
}
