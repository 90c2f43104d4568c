/*
 * Lists CollectBean items in item_my_coll, loading each bean's URL with Glide. The shared
 * selectable flag shows or hides ivSelector on every row, and each bean's isSelected sets that
 * selector's selected state.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.db.CollectBean;

import gzry.jhsaxd.sliahbxd.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class MyCollAdapter extends StkProviderMultiAdapter<CollectBean> {
    /**
     * Read for every row at bind time, so flipping it only shows on screen after the rows are
     * rebound, for example through a full data refresh.
     */
    public boolean selectable = false;

    public MyCollAdapter() {
        addItemProvider(new BaseItemProvider() {
            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_my_coll;
            }

            @Override
            public void convert(@NonNull BaseViewHolder helper, Object item) {
                CollectBean bean = (CollectBean) item;
                ImageView ivImage = helper.getView(R.id.ivImage);
                Glide.with(getContext()).load(bean.getUrl()).into(ivImage);

                helper.setVisible(R.id.ivSelector, selectable);
                // Set on every bind whether or not the selector is visible. The state lives on the
                // bean, so it survives row recycling.
                helper.getView(R.id.ivSelector).setSelected(bean.isSelected());
            }
        });
    }
}
