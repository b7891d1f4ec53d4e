/*
 * Shows promotion tags as a list in which at most one tag is selected at a time. The selected tag
 * is kept in selectedTag and matched by reference on every draw. A tap toggles that tag and
 * reports the new selection, or null when cleared, to a HotelListFragment host. It then redraws,
 * so any previously selected row loses its highlight. Tags with option 1 show only an icon; others
 * show only their name.
 */
package com.valmeza.mike.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.PromoTag;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.hotel.hotelfragment.HotelListFragment;
import com.valmeza.mike.util.FontManager;

import java.util.List;

public class PromoTagAdapter extends BaseAdapter {
    private BaseFragment context;
    List<PromoTag> promoTags;
    /**
     * Compared with ==, so after updata supplies new objects, no row shows as selected unless this
     * holds one of those same instances.
     */
    private PromoTag selectedTag = null;
    private int selectedPos = -1;


    public PromoTagAdapter(BaseFragment context, List<PromoTag> promoTags) {
        this.context = context;
        this.promoTags = promoTags;
    }


    /**
     * Keeps the given list itself, not a copy, and leaves selectedTag unchanged.
     */
    public void updata(List<PromoTag> data) {
        this.promoTags = data;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return promoTags == null ? 0 : promoTags.size();
    }

    @Override
    public Object getItem(int i) {
        return promoTags.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context.getContext()).inflate(R.layout.item_comment_tag, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
            FontManager.applyFont(view);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        final PromoTag promoTag = promoTags.get(pos);
        holder.tvCommentTag.setText(promoTag.getPromoName());


        if (promoTag.getPromoOption() == 1) {
            holder.ivTag.setVisibility(View.VISIBLE);
            holder.tvCommentTag.setVisibility(View.GONE);
        } else {
            holder.ivTag.setVisibility(View.GONE);
            holder.tvCommentTag.setVisibility(View.VISIBLE);
        }


        // The selected row gets the red icon and highlight text color; every other row gets the
        // black icon and grey text.
        if (selectedTag == promoTag) {
            holder.rlTag.setSelected(true);
            holder.ivTag.setImageResource(R.drawable.icon_yikoujia_red);
            holder.tvCommentTag.setTextColor(context.getResources().getColor(R.color.color_ff2d4b));

        } else {
            holder.rlTag.setSelected(false);
            holder.ivTag.setImageResource(R.drawable.icon_yikoujia_black);
            holder.tvCommentTag.setTextColor(context.getResources().getColor(R.color.color_9e9e9e));

        }
        // The listener is rebound on every draw, so a recycled row toggles the tag it currently
        // shows.
        setClick(holder.rlTag, promoTag);
        return view;

    }


    /**
     * The view's selected state was set from selectedTag in getView, so a tap on the selected row
     * clears the selection and a tap on any other row makes it the only selection.
     */
    private void setClick(final View view, final PromoTag promoTag) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    selectedTag = null;
                } else {
                    view.setSelected(true);
                    selectedTag = promoTag;

                }
                if (context instanceof HotelListFragment) {
                    ((HotelListFragment) context).setPromotag(selectedTag);
                }

                // Redraws all rows so the highlight follows selectedTag.
                notifyDataSetChanged();
            }
        });
    }


    class ViewHolder {
        @Bind(R.id.iv_tag)
        ImageView ivTag;
        @Bind(R.id.tv_comment_tag)
        TextView tvCommentTag;
        @Bind(R.id.rl_tag)
        RelativeLayout rlTag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

    public PromoTag getSelectedTag() {
        return selectedTag;
    }

    /**
     * Does not redraw; the caller must notify the adapter for the change to appear.
     */
    public void setSelectedTag(PromoTag selectedTag) {
        this.selectedTag = selectedTag;
    }
}
