/*
 * Grid adapter that binds StkResBean items to the item_computer layout, loading each item's
 * thumbnail URL into ivImage with Glide. A single item provider with view type 1 handles every
 * row.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gzry.jhsaxd.sliahbxd.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.bean.StkResBean;

public class ComputerAdapter extends StkProviderMultiAdapter<StkResBean> {
    public ComputerAdapter() {
        addItemProvider(new BaseItemProvider() {
            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_computer;
            }

            @Override
            public void convert(@NonNull BaseViewHolder helper, Object item) {
                StkResBean bean = (StkResBean) item;
                ImageView ivImage = helper.getView(R.id.ivImage);
                // Loads getThumbUrl rather than getUrl. Glide clears any earlier request on this
                // recycled ImageView before starting the new one.
                Glide.with(getContext()).load(bean.getThumbUrl()).into(ivImage);
            }
        });
    }
}
