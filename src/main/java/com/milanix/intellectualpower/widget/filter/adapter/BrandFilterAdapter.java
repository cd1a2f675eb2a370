/*
 * Shows a search result's brand category facets as selectable labels in a RecyclerView, each
 * reading as the brand name followed by its count in parentheses. A row draws as selected when its
 * bean's select flag is set, or else when its position equals defaultPosition, which the setters
 * choose and a click sets to -1. A click clears every bean's flag, flags the clicked bean, rebinds
 * all rows and hands the bean to the OnBrandClickListener.
 */
package com.milanix.intellectualpower.widget.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.SearchResultBean;
import com.milanix.intellectualpower.utils.UiUtils;
import com.milanix.intellectualpower.widget.filter.view.FilterCheckedTextView;

import java.util.List;

public class BrandFilterAdapter extends RecyclerView.Adapter<BrandFilterAdapter.BrandHolder> {

    private Context context;
    private List<SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean> brands;
    private OnBrandClickListener clickListener;
    private SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean selectedBrand;
    private TextView selectedView;
    private int selectedIndex = -1;

    /**
     * Row drawn as selected even when no bean is flagged; -1 after a click means there is no such
     * row.
     */
    private int defaultPosition;

    public BrandFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Flags the default bean directly and does not call notifyDataSetChanged; defaultPosition must
     * index into the list when it is non-empty.
     */
    public void setBrandsWithDefault(List<SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean> brands, int defaultPosition) {
        this.brands = brands;
        this.defaultPosition = defaultPosition;
        if (brands != null && !brands.isEmpty()) {
            brands.get(defaultPosition).setSelect(true);
        }
    }

    public void setBrands(List<SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean> brands, boolean isReset) {
        if (brands != null && !brands.isEmpty()) {
            // A reset always makes the first row the default.
            if (isReset) {
                defaultPosition = 0;
            } else {
                // With exactly two entries the second becomes the default, e.g. a list of size 2
                // gives defaultPosition 1, while sizes 1 or 3 give 0.
                if (brands.size() == 2) {
                    defaultPosition = 1;
                } else {
                    defaultPosition = 0;
                }
            }
            this.brands = brands;
            notifyDataSetChanged();
        }else {
            this.brands = brands;
            notifyDataSetChanged();
        }
    }

    public void setOnBrandClickListener(OnBrandClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnBrandClickListener {
        void onItemClickListener(SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean brandBean);
    }

    @NonNull
    @Override
    public BrandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrandHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandHolder holder, int position) {
        SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean brandBean = brands.get(position);
        // The label text joins the name and the field value, e.g. a name X with value 5 reads
        // "X(5)".
        holder.bind(brandBean.getBrandName() + "(" + brandBean.getFieldValue() + ")", brandBean);
        // A flagged bean shows selected whatever defaultPosition holds; otherwise only the default
        // row does.
        if (brandBean.isSelect()) {
            holder.label.setSelected(true);
        } else {
            if (position == defaultPosition) {
                holder.label.setSelected(true);
            } else {
                holder.label.setSelected(false);
            }
        }
        // Horizontal padding of 10dp and vertical padding of 8dp are reapplied on each bind,
        // converted to pixels by UiUtils.dp2px.
        holder.label.setPadding(UiUtils.dp2px(context, 10), UiUtils.dp2px(context, 8), UiUtils.dp2px(context, 10), UiUtils.dp2px(context, 8));
        setClickListener(holder, position);
    }

    private void setClickListener(BrandHolder holder, int position) {
        // The lambda captures the position of this bind, and the rebind that follows each click
        // replaces it with the current one.
        holder.label.setOnClickListener(view -> handleItemClick(holder, position, view));
    }

    /**
     * Earlier selections are cleared here, so only one bean carries the select flag at a time.
     * Setting defaultPosition to -1 stops the default row from drawing as selected on rebind. The
     * listener must be set before any click.
     */
    private void handleItemClick(BrandHolder holder, int position, View view) {
        for (SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean brand : brands) {
            brand.setSelect(false);
        }
        holder.label.setSelected(true);
        brands.get(position).setSelect(true);
        defaultPosition = -1;
        notifyDataSetChanged();
        selectedBrand = brands.get(position);
        clickListener.onItemClickListener(selectedBrand);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so nothing is drawn before data is set.
        return brands == null ? 0 : brands.size();
    }

    class BrandHolder extends RecyclerView.ViewHolder {

        private FilterCheckedTextView label;

        public BrandHolder(Context context, ViewGroup parent) {
            // Each holder inflates lv_item_filter into parent and keeps its tv_item_filter view as
            // the label.
            super(UiUtils.inflate(context, R.layout.lv_item_filter, parent));

            label = itemView.findViewById(R.id.tv_item_filter);
        }

        public void bind(String text, Object tag) {
            // The bean rides along as the label's tag next to the shown text.
            label.setTag(tag);
            label.setText(text);
        }
    }
}
