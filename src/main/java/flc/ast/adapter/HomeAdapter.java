package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gzry.jhsaxd.sliahbxd.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.bean.StkResBean;

public class HomeAdapter extends StkProviderMultiAdapter<StkResBean> {
    public HomeAdapter() {
        addItemProvider(new BaseItemProvider() {
            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home;
            }

            @Override
            public void convert(@NonNull BaseViewHolder helper, Object item) {
                // Unchecked cast: items must be StkResBean.
                StkResBean vipBean = (StkResBean) item;
                ImageView ivImage = helper.getView(R.id.ivImage);
                Glide.with(getContext()).load(vipBean.getThumbUrl()).into(ivImage);
            }
        });
    }
}
