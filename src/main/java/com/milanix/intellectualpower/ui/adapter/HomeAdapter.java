package com.milanix.intellectualpower.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.AdListBean;
import com.milanix.intellectualpower.biz.enity.TeamBean;
import com.milanix.intellectualpower.ui.activity.services.ProductDetailActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductGroupActivity;
import com.milanix.intellectualpower.utils.DensityUtil;
import com.milanix.intellectualpower.utils.GridSpacingItemDecoration;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.PriceFormatter;
import com.milanix.intellectualpower.utils.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a raw RecyclerView.Adapter, so each bind casts the holder to its concrete class.
 */
public class HomeAdapter extends RecyclerView.Adapter {
    /**
     * Used to launch the product screens and to build the team strip's layout manager.
     */
    private Context context;
    /**
     * View type codes returned by getItemViewType; the span lookup in onAttachedToRecyclerView
     * switches on them by name.
     */
    private final int TYPE_EMPTY = 0;
    private final int TYPE_BRAND = 1;
    private final int TYPE_COPYRIGHT_HEADER = 2;
    private final int TYPE_COPY = 3;
    private final int TYPE_PATENT = 4;
    private final int TYPE_PATENT_HEADER = 5;
    private final int TYPE_SENIOR_HEADER = 6;
    private final int TYPE_TEAM = 7;
    /**
     * The row count is fixed and does not depend on list sizes. Rows with no data still exist, and
     * their binders hide the card or return early.
     */
    private int itemCount = 12;

    private LayoutInflater inflater;
    private List<AdListBean.DataBean.ListBean> brandList;
    private List<AdListBean.DataBean.ListBean> copyList;
    private List<AdListBean.DataBean.ListBean> patentList;
    /**
     * Member entries for the team strip; each becomes one card through TeamAdapter.
     */
    private List<TeamBean> teamList;
    /**
     * Only the value 2 switches prices to the VIP service charge; any other value, including 0,
     * shows the normal charge.
     */
    private int memberLevel;
    private RecyclerView recyclerView;

    /**
     * The three ad lists start empty so that binding before updateData does not hit null. The team
     * list stays null until updateData is called.
     */
    public HomeAdapter(Context context, int memberLevel) {
        this.context = context;
        // Built once from the constructor's context and reused for every holder this adapter
        // creates.
        inflater = LayoutInflater.from(context);
        brandList = new ArrayList<>();
        copyList = new ArrayList<>();
        patentList = new ArrayList<>();
        this.memberLevel = memberLevel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // These case labels are the TYPE_ constant values written out, so they must change
        // together with them. An unknown type returns null, which RecyclerView rejects.
        switch (i) {
            case 1:
                return new BrandViewHolder(inflater.inflate(R.layout.item_brand_home, viewGroup, false));
            case 2:
                return new CopyrightHeaderViewHolder(inflater.inflate(R.layout.item_home_header, viewGroup, false));
            case 3:
                return new CopyViewHolder(inflater.inflate(R.layout.item_copy_home, viewGroup, false));
            case 4:
                return new PatentViewHolder(inflater.inflate(R.layout.item_patent_home, viewGroup, false));
            case 5:
                return new PatentHeaderViewHolder(inflater.inflate(R.layout.item_home_header, viewGroup, false));
            case 6:
                return new SimpleHeaderViewHolder(inflater.inflate(R.layout.item_home_header, viewGroup, false));
            case 7:
                return new TeamListViewHolder(inflater.inflate(R.layout.item_team_rv, viewGroup, false));
            default:
                return null;
        }
    }

    /**
     * The span rules apply only when the host uses a GridLayoutManager. The numbers assume a span
     * count of 6.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) manager;
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // For a span count of 6, copy cards take half a row and every other type a
                    // full row, so positions 2 and 3 sit side by side, with 4 and 5 on the next
                    // line.
                    switch (getItemViewType(i)) {
                        case TYPE_EMPTY:
                        case TYPE_COPYRIGHT_HEADER:
                            return 6;
                        case TYPE_PATENT_HEADER:
                            return 6;
                        case TYPE_PATENT:
                            return 6;
                        case TYPE_SENIOR_HEADER:
                            return 6;
                        case TYPE_TEAM:
                            return 6;
                        case TYPE_BRAND:
                            return 6;
                        case TYPE_COPY:
                            return 3;
                        default:
                            return 3;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The instanceof checks depend on onCreateViewHolder mapping each type to its own holder
        // class. Card indexes are derived from the adapter position.
        if (viewHolder instanceof BrandViewHolder) {
            // With fewer than four brands the block keeps whatever text it already shows, and its
            // four card listeners are cleared so a click cannot read a missing entry; the more
            // button keeps any listener from an earlier bind.
            if (brandList.size() < 4) {
                BrandViewHolder brandHolder = (BrandViewHolder) viewHolder;
                brandHolder.brand1Container.setOnClickListener(null);
                brandHolder.brand2Container.setOnClickListener(null);
                brandHolder.brand3Container.setOnClickListener(null);
                brandHolder.brand4Container.setOnClickListener(null);
                return;
            }
            bindBrandItem((BrandViewHolder) viewHolder, i);
        } else if (viewHolder instanceof CopyViewHolder) {
            // Copy rows begin at position 2, so position 2 becomes index 0 and position 5 becomes
            // index 3.
            bindCopyItem((CopyViewHolder) viewHolder, i - 2);
        } else if (viewHolder instanceof CopyrightHeaderViewHolder) {
            bindCopyrightHeader((CopyrightHeaderViewHolder) viewHolder, i);
        } else if (viewHolder instanceof PatentHeaderViewHolder) {//专利专区
            bindPatentHeader((PatentHeaderViewHolder) viewHolder);
        } else if (viewHolder instanceof PatentViewHolder) {
            // Patent rows begin at position 7, so positions 7, 8 and 9 become indexes 0, 1 and 2.
            bindPatentItem((PatentViewHolder) viewHolder, i - 7);
        } else if (viewHolder instanceof SimpleHeaderViewHolder) {
            bindSimpleHeader((SimpleHeaderViewHolder) viewHolder);
        } else if (viewHolder instanceof TeamListViewHolder) {
            bindTeamList((TeamListViewHolder) viewHolder);
        }
    }

    /**
     * A new inner adapter is made on every bind of row 11. Until updateData supplies a list,
     * teamList is null.
     */
    private void bindTeamList(TeamListViewHolder viewHolder) {
        // The library adapter inflates item_home_team for each member and calls convert per item,
        // so replacing the adapter here redraws the whole strip.
        TeamAdapter adapter = new TeamAdapter(R.layout.item_home_team, teamList);
        viewHolder.teamRecyclerView.setAdapter(adapter);
    }

    /**
     * Binds one team card per TeamBean from the list handed over by bindTeamList; it uses
     * mContext, the context field of BaseQuickAdapter, for Glide.
     */
    class TeamAdapter extends BaseQuickAdapter<TeamBean, BaseViewHolder> {

        /**
         * The data is marked nullable because bindTeamList passes teamList, which can still be
         * null.
         */
        public TeamAdapter(int layoutResId, @Nullable List<TeamBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeamBean item) {
            bindTeamMember(helper, item);
        }

        /**
         * The pic code picks a bundled drawable. Codes 3 to 6 map to their own images, and any
         * other code falls back to team2.
         */
        protected void bindTeamMember(BaseViewHolder holder, TeamBean bean) {
            holder.setText(R.id.name_tv, bean.getName());
            holder.setText(R.id.identification_tv, bean.getTitle());
            // Starts at team2 so that codes outside 3 to 6 keep that default; for example pic 4
            // picks team4 and pic 7 picks team2.
            int resourceId = R.drawable.team2;
            switch (bean.getPic()) {
                case 3:
                    resourceId = R.drawable.team3;
                    break;
                case 4:
                    resourceId = R.drawable.team4;
                    break;
                case 5:
                    resourceId = R.drawable.team5;
                    break;
                case 6:
                    resourceId = R.drawable.team6;
                    break;
                default:
                    break;
            }
            // Only the top corners are rounded, with a radius of 5dp converted to pixels.
            Glide.with(mContext).load(resourceId)
                    .apply(new RequestOptions().transform(new RoundedCornersTransform(mContext, DensityUtil.dp2px(5.0F), RoundedCornersTransform.CornerType.TOP)))
                    .into((ImageView) holder.getView(R.id.iamge_iv));
        }
    }

    private void bindSimpleHeader(SimpleHeaderViewHolder viewHolder) {
        viewHolder.titleView.setText("高端团队");
        // Hidden on every bind, so this header never shows a more button and opens no group
        // screen, even after recycling.
        viewHolder.moreButton.setVisibility(View.GONE);
    }

    /**
     * The index is 0 to 2 and selects a list entry and a fixed drawable. When the list is too
     * short, the card container is hidden and no click listener is set.
     */
    private void bindPatentItem(PatentViewHolder viewHolder, int i) {
        // Logs the card index 0 to 2 computed from the adapter position.
        LogUtils.debug("专利：" + i);
        // A card hidden for a shorter earlier list shows again once the list has its entry.
        viewHolder.container.setVisibility(View.VISIBLE);
        // Any listener from an earlier bind is removed before the size check, so a card hidden for
        // missing data cannot open a stale entry.
        viewHolder.itemView.setOnClickListener(null);
        switch (i) {
            case 0:
                // An empty list hides this first card, and the second and third too, since their
                // checks need more entries.
                if (patentList.size() == 0) {
                    viewHolder.container.setVisibility(View.GONE);
                    return;
                }
                // i is 0 here, so this reads the first entry, which the size check above
                // guarantees exists.
                AdListBean.DataBean.ListBean firstPatent = patentList.get(i);
                viewHolder.descView.setText(firstPatent.getDescribe());
                viewHolder.nameView.setText(firstPatent.getName());
                // The image comes from a fixed drawable per slot, not from the entry: slot 0 uses
                // patent2, slot 1 patent1 and slot 2 patent3.
                viewHolder.imageView.setImageResource(R.drawable.patent2);
                // Level 2 shows the VIP charge and other levels the normal charge, formatted by
                // PriceFormatter and prefixed with the ￥ sign.
                if (memberLevel != 2) {
                    viewHolder.priceView.setText("￥" + PriceFormatter.format(firstPatent.getServiceCharge()));
                } else {
                    viewHolder.priceView.setText("￥" + PriceFormatter.format(firstPatent.getServiceChargeVip()));
                }
                // The lambda captures the bean at bind time, so a click opens this entry even if
                // the list is replaced before the next bind; copy cards instead look up their
                // entry at click time.
                viewHolder.itemView.setOnClickListener((view) -> openFirstPatent(firstPatent, view));
                break;
            case 1:
                // The second slot needs at least two entries; for example a list of one shows card
                // 0 and hides cards 1 and 2.
                if (patentList.size() < 2) {
                    viewHolder.container.setVisibility(View.GONE);
                    return;
                }
                AdListBean.DataBean.ListBean secondPatent = patentList.get(i);
                viewHolder.descView.setText(secondPatent.getDescribe());
                viewHolder.nameView.setText(secondPatent.getName());
                viewHolder.imageView.setImageResource(R.drawable.patent1);
                if (memberLevel != 2) {
                    viewHolder.priceView.setText("￥" + PriceFormatter.format(secondPatent.getServiceCharge()));
                } else {
                    viewHolder.priceView.setText("￥" + PriceFormatter.format(secondPatent.getServiceChargeVip()));
                }
                viewHolder.itemView.setOnClickListener((view) -> openSecondPatent(secondPatent, view));
                break;
            case 2:
                if (patentList.size() < 3) {
                    viewHolder.container.setVisibility(View.GONE);
                    return;
                }
                AdListBean.DataBean.ListBean thirdPatent = patentList.get(i);
                viewHolder.descView.setText(thirdPatent.getDescribe());
                viewHolder.nameView.setText(thirdPatent.getName());
                viewHolder.imageView.setImageResource(R.drawable.patent3);
                if (memberLevel != 2) {
                    viewHolder.priceView.setText("￥" + PriceFormatter.format(thirdPatent.getServiceCharge()));
                } else {
                    viewHolder.priceView.setText("￥" + PriceFormatter.format(thirdPatent.getServiceChargeVip()));
                }
                viewHolder.itemView.setOnClickListener((view) -> openThirdPatent(thirdPatent, view));
                break;
        }
    }

    /**
     * Opens the detail screen with the entry's id, parent and business type plus the current
     * member level; the clicked view is not used.
     */
    private void openFirstPatent(AdListBean.DataBean.ListBean firstPatent, View view) {
        ProductDetailActivity.start(context, firstPatent.getId(), firstPatent.getParent(),firstPatent.getBusinessType(), memberLevel);
    }

    /**
     * Same as openFirstPatent, for the entry captured from slot 1.
     */
    private void openSecondPatent(AdListBean.DataBean.ListBean secondPatent, View view) {
        ProductDetailActivity.start(context, secondPatent.getId(), secondPatent.getParent(), secondPatent.getBusinessType(),memberLevel);
    }

    private void openThirdPatent(AdListBean.DataBean.ListBean thirdPatent, View view) {
        ProductDetailActivity.start(context, thirdPatent.getId(), thirdPatent.getParent(), thirdPatent.getBusinessType(), memberLevel);
    }

    private void bindPatentHeader(PatentHeaderViewHolder viewHolder) {
        viewHolder.titleView.setText("专利·专区");
        // The more button opens the patent group screen; its listener is replaced on every bind.
        viewHolder.moreButton.setOnClickListener((view) -> openPatentGroup(view));
    }

    private void openPatentGroup(View view) {
        ProductGroupActivity.Launcher.start(context, 2, memberLevel);
    }

    private void bindCopyrightHeader(CopyrightHeaderViewHolder viewHolder, int i) {
        // The title and the more button listener are set on each bind; the position argument is
        // not read.
        viewHolder.moreButton.setOnClickListener((view) -> openCopyrightGroup(view));
        viewHolder.titleView.setText("版权·专区");
    }

    private void openCopyrightGroup(View view) {
        ProductGroupActivity.Launcher.start(context, 1, memberLevel);
    }

    /**

     * The margins are reset on every bind because holders are recycled. Without the reset, a
     * holder could keep the margins from its previous position.
     */
    private void bindCopyItem(CopyViewHolder viewHolder, int i) {
        viewHolder.container.setVisibility(View.VISIBLE);
        // Cleared first so a card hidden below keeps no click action from an earlier bind.
        viewHolder.itemView.setOnClickListener(null);
        // The cast needs the root view's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException on bind.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.rootView.getLayoutParams();
        // The default margins are 8dp on the left and bottom. Cards 1 and 3, the right-hand
        // column, override them below.
        layoutParams.setMargins(DensityUtil.dp2px(8.0F), 0, 0, DensityUtil.dp2px(8.0F));
        // i is the position minus 2, so 0 to 3; slot k needs at least k + 1 entries, so a list of
        // three hides only slot 3.
        switch (i) {
            case 0:
                if (copyList.size() == 0) {
                    viewHolder.container.setVisibility(View.GONE);
                    return;
                }
                viewHolder.descView.setText(copyList.get(i).getDescribe());
                // Each slot has its own bundled image, copy1 to copy4, whatever entry it shows.
                viewHolder.imageView.setImageResource(R.drawable.copy1);
                viewHolder.nameView.setText(copyList.get(i).getName());
                // The 起 label is rewritten on each bind of a visible card.
                viewHolder.qiLabel.setText("起");
                if (memberLevel != 2) {
                    viewHolder.priceView.setText("￥" + PriceFormatter.format(copyList.get(i).getServiceCharge()));
                } else {
                    viewHolder.priceView.setText("￥" + PriceFormatter.format(copyList.get(i).getServiceChargeVip()));
                }
                break;
            case 1:
                if (copyList.size() < 2) {
                    viewHolder.container.setVisibility(View.GONE);
                    return;
                }
                viewHolder.imageView.setImageResource(R.drawable.copy2);
                viewHolder.descView.setText(copyList.get(i).getDescribe());
                viewHolder.nameView.setText(copyList.get(i).getName());
                viewHolder.qiLabel.setText("起");
                // Right-column margins: 10dp left, 8dp right and no bottom margin, replacing the
                // 8dp left and bottom margins set above.
                layoutParams.setMargins(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(8.0F), 0);
                if (memberLevel != 2) {
                    viewHolder.priceView.setText("￥" + PriceFormatter.format(copyList.get(i).getServiceCharge()));
                } else {
                    viewHolder.priceView.setText("￥" + PriceFormatter.format(copyList.get(i).getServiceChargeVip()));
                }
                break;
            case 2:
                if (copyList.size() < 3) {
                    viewHolder.container.setVisibility(View.GONE);
                    return;
                }
                viewHolder.imageView.setImageResource(R.drawable.copy3);
                viewHolder.descView.setText(copyList.get(i).getDescribe());
                viewHolder.nameView.setText(copyList.get(i).getName());
                viewHolder.qiLabel.setText("起");
                if (memberLevel != 2) {
                    viewHolder.priceView.setText("￥" + PriceFormatter.format(copyList.get(i).getServiceCharge()));
                } else {
                    viewHolder.priceView.setText("￥" + PriceFormatter.format(copyList.get(i).getServiceChargeVip()));
                }
                break;
            case 3:
                if (copyList.size() < 4) {
                    viewHolder.container.setVisibility(View.GONE);
                    return;
                }
                viewHolder.imageView.setImageResource(R.drawable.copy4);
                viewHolder.descView.setText(copyList.get(i).getDescribe());
                viewHolder.nameView.setText(copyList.get(i).getName());
                viewHolder.qiLabel.setText("起");
                // Slot 3 sits in the right column with slot 1, so it gets the same margins.
                layoutParams.setMargins(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(8.0F), 0);
                if (memberLevel != 2) {
                    viewHolder.priceView.setText("￥" + PriceFormatter.format(copyList.get(i).getServiceCharge()));
                } else {
                    viewHolder.priceView.setText("￥" + PriceFormatter.format(copyList.get(i).getServiceChargeVip()));
                }
                break;
        }
        // The listener is set only when the card has data, because short lists return earlier. The
        // captured index is resolved against copyList when the card is clicked.
        viewHolder.itemView.setOnClickListener((view) -> openCopyItem(i, view));
    }

    private void openCopyItem(int position, View view) {
        // Each of the three getters reads copyList.get(position) afresh, and the member level is
        // the value at click time.
        ProductDetailActivity.start(context, copyList.get(position).getId(), copyList.get(position).getParent(), copyList.get(position).getBusinessType(), memberLevel);
    }

    /**
     * The brand block shows exactly four entries. It is bound only when brandList holds at least
     * four, and is read at indexes 0 to 3.
     */
    private void bindBrandItem(BrandViewHolder viewHolder, int i) {
        // The more button is wired only on a full bind; the early return in onBindViewHolder for
        // short brand lists skips this line.
        viewHolder.moreButton.setOnClickListener((view) -> openBrandGroup(view));
        // With at least four entries guaranteed by onBindViewHolder, this block always runs when
        // reached from there.
        if (brandList.size() != 0 && !brandList.isEmpty()) {
            // Brand card k is read from index k - 1, so entries past index 3 are never shown.
            viewHolder.brandName1.setText(brandList.get(0).getName());
            viewHolder.brandName2.setText(brandList.get(1).getName());
            viewHolder.brandName3.setText(brandList.get(2).getName());
            viewHolder.brandName4.setText(brandList.get(3).getName());
            if (memberLevel != 2) {
                // Level 2 switches all four prices to the VIP charge; any other level shows the
                // normal charge.
                viewHolder.brandPrice1.setText("￥" + PriceFormatter.format(brandList.get(0).getServiceCharge()));
                viewHolder.brandPrice2.setText("￥" + PriceFormatter.format(brandList.get(1).getServiceCharge()));
                viewHolder.brandPrice3.setText("￥" + PriceFormatter.format(brandList.get(2).getServiceCharge()));
                viewHolder.brandPrice4.setText("￥" + PriceFormatter.format(brandList.get(3).getServiceCharge()));
            } else {
                viewHolder.brandPrice1.setText("￥" + PriceFormatter.format(brandList.get(0).getServiceChargeVip()));
                viewHolder.brandPrice2.setText("￥" + PriceFormatter.format(brandList.get(1).getServiceChargeVip()));
                viewHolder.brandPrice3.setText("￥" + PriceFormatter.format(brandList.get(2).getServiceChargeVip()));
                viewHolder.brandPrice4.setText("￥" + PriceFormatter.format(brandList.get(3).getServiceChargeVip()));
            }
        }
        // These listeners read brandList at click time, so they use whatever list the most recent
        // updateData supplied.
        viewHolder.brand1Container.setOnClickListener((view) -> openBrandFirst(view));
        viewHolder.brand2Container.setOnClickListener((view) -> openBrandSecond(view));
        viewHolder.brand3Container.setOnClickListener((view) -> openBrandThird(view));
        viewHolder.brand4Container.setOnClickListener((view) -> openBrandFourth(view));
    }

    private void openBrandGroup(View view) {
        ProductGroupActivity.Launcher.start(context, 0, memberLevel);
    }

    private void openBrandFirst(View view) {
        ProductDetailActivity.start(context, brandList.get(0).getId(), brandList.get(0).getParent(), brandList.get(0).getBusinessType(), memberLevel);
    }

    private void openBrandSecond(View view) {
        ProductDetailActivity.start(context, brandList.get(1).getId(), brandList.get(1).getParent(),brandList.get(1).getBusinessType(), memberLevel);
    }

    private void openBrandThird(View view) {
        ProductDetailActivity.start(context, brandList.get(2).getId(), brandList.get(2).getParent(),brandList.get(2).getBusinessType(), memberLevel);
    }

    private void openBrandFourth(View view) {
        ProductDetailActivity.start(context, brandList.get(3).getId(), brandList.get(3).getParent(),brandList.get(3).getBusinessType(), memberLevel);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * The lists are stored by reference and are not copied. Any change made later by the caller
     * shows up on the next bind.
     */
    public void updateData(List<AdListBean.DataBean.ListBean> brandList, List<AdListBean.DataBean.ListBean> copyList, List<AdListBean.DataBean.ListBean> patentList, List<TeamBean> teamList) {
        this.brandList = brandList;
        this.copyList = copyList;
        this.patentList = patentList;
        this.teamList = teamList;
        // Each ad list must be non-null, because the binders call size() on them with no null
        // check. Every row is redrawn, since any section may have changed.
        notifyDataSetChanged();
    }

    /**
     * The member level decides which price is shown and is passed to the launched screens, so
     * every row is rebound.
     */
    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
        notifyDataSetChanged();
    }

    /**
     * This must stay in step with itemCount and with the offsets used in onBindViewHolder.
     * Positions past 11 fall back to the patent type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BRAND;
        }
        if (position == 1) {
            return TYPE_COPYRIGHT_HEADER;
        }
        if (position >= 2 && position <= 5) {
            return TYPE_COPY;
        }
        if (6 == position) {
            return TYPE_PATENT_HEADER;
        }
        // The three patent rows match the three slots bindPatentItem handles after subtracting 7.
        if (position >= 7 && position <= 9) {
            return TYPE_PATENT;
        }
        if (position == 10) {
            return TYPE_SENIOR_HEADER;
        }
        if (position == 11) {
            return TYPE_TEAM;
        }
        return TYPE_PATENT;
    }

    /**
     * Holds the four brand cards and their name and price views, found once at creation; the card
     * containers receive the click listeners.
     */
    class BrandViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout brand1Container, brand2Container, brand3Container, brand4Container;
        TextView brandName1, brandPrice1, brandName2, brandPrice2, brandName3, brandPrice3, brandName4, brandPrice4;
        TextView moreButton;

        public BrandViewHolder(@NonNull View itemView) {
            super(itemView);
            moreButton = itemView.findViewById(R.id.more);
            brand1Container = itemView.findViewById(R.id.brand1);
            brand2Container = itemView.findViewById(R.id.brand2);
            brand3Container = itemView.findViewById(R.id.brand3);
            brand4Container = itemView.findViewById(R.id.brand4);
            brandName1 = itemView.findViewById(R.id.brand_name);
            // brand_name and brand_price, without a number suffix, are the first card's views.
            brandPrice1 = itemView.findViewById(R.id.brand_price);
            brandName2 = itemView.findViewById(R.id.brand_name2);
            brandPrice2 = itemView.findViewById(R.id.brand_price2);
            brandName3 = itemView.findViewById(R.id.brand_name3);
            brandPrice3 = itemView.findViewById(R.id.brand_price3);
            brandName4 = itemView.findViewById(R.id.brand_name4);
            brandPrice4 = itemView.findViewById(R.id.brand_price4);
        }
    }

    /**
     * rootView carries the margins set in bindCopyItem, while container is the part hidden when a
     * slot has no entry.
     */
    class CopyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, descView, priceView,qiLabel;
        RelativeLayout container;
        ImageView imageView;
        View rootView;

        public CopyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.copy_iv);
            nameView = itemView.findViewById(R.id.copy_name);
            priceView = itemView.findViewById(R.id.price_tv);
            descView = itemView.findViewById(R.id.desc_tv);
            rootView = itemView.findViewById(R.id.root);
            qiLabel = itemView.findViewById(R.id.qi_tv);
            container = itemView.findViewById(R.id.item_rl);
        }
    }

    /**
     * The three header holders look up the same two views from item_home_header; their distinct
     * classes are what onBindViewHolder uses to choose a binder.
     */
    class CopyrightHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView moreButton;
        TextView titleView;

        public CopyrightHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            moreButton = itemView.findViewById(R.id.more);
            titleView = itemView.findViewById(R.id.head_name);
        }
    }

    class PatentHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView moreButton;
        TextView titleView;

        public PatentHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            moreButton = itemView.findViewById(R.id.more);
            titleView = itemView.findViewById(R.id.head_name);
        }
    }

    class SimpleHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView moreButton;
        TextView titleView;

        public SimpleHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            moreButton = itemView.findViewById(R.id.more);
            titleView = itemView.findViewById(R.id.head_name);
        }
    }

    /**
     * container is hidden when a patent slot has no entry; the click listener goes on the whole
     * itemView.
     */
    class PatentViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, descView, priceView;
        RelativeLayout container;
        ImageView imageView;

        public PatentViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.patent_name);
            imageView = itemView.findViewById(R.id.patent_iv);
            descView = itemView.findViewById(R.id.patent_desc);
            priceView = itemView.findViewById(R.id.patent_price);
            container = itemView.findViewById(R.id.patent_rl);
        }
    }

    /**
     * Holder for row 11; its inner RecyclerView is set up once here and gets a new adapter on
     * every bind.
     */
    class TeamListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView teamRecyclerView;

        public TeamListViewHolder(@NonNull View itemView) {
            super(itemView);
            teamRecyclerView = itemView.findViewById(R.id.team_rv);
            // The team strip scrolls horizontally with 10dp spacing. The decoration is added once
            // here, so rebinding does not stack extra spacing.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            teamRecyclerView.setLayoutManager(manager);
            teamRecyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtil.dp2px(10.0F), 0));
        }
    }
}
