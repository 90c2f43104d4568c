/*
 * Grid adapter that binds StkResBean items to item_emo, loading each item's full getUrl image into
 * ivImage with Glide. TxActivity fills it with setList and addData and reads
 * getItem(position).getUrl() on taps.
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

public class EmoAdapter extends StkProviderMultiAdapter<StkResBean> {
    public EmoAdapter() {
        addItemProvider(new BaseItemProvider() {
            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_emo;
            }

            @Override
            public void convert(@NonNull BaseViewHolder helper, Object item) {
                StkResBean bean = (StkResBean) item;
                ImageView ivImage = helper.getView(R.id.ivImage);
                // Uses the full URL, not getThumbUrl, unlike the thumbnail-based adapters.
                Glide.with(getContext()).load(bean.getUrl()).into(ivImage);
            }
        });
    }
}
