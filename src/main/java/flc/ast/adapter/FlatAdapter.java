/*
 * Grid adapter that binds StkResBean items to the item_flat layout, loading each item's thumbnail
 * URL into ivImage with Glide. One item provider with view type 1 serves all rows.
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

public class FlatAdapter extends StkProviderMultiAdapter<StkResBean> {
    public FlatAdapter() {
        addItemProvider(new BaseItemProvider() {
            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_flat;
            }

            @Override
            public void convert(@NonNull BaseViewHolder helper, Object item) {
                StkResBean bean = (StkResBean) item;
                ImageView ivImage = helper.getView(R.id.ivImage);
                // Uses getThumbUrl for the row image. Glide replaces any pending load on the
                // reused ImageView.
                Glide.with(getContext()).load(bean.getThumbUrl()).into(ivImage);
            }
        });
    }
}
