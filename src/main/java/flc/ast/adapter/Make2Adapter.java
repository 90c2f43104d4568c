/*
 * Shows local drawable images from ImageBean.imageRes in item_make2 rows and marks one row as
 * chosen. ivSel is visible only on the row whose binding position equals selectedPosition.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.ImageBean;

import gzry.jhsaxd.sliahbxd.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class Make2Adapter extends StkProviderMultiAdapter<ImageBean> {
    /**
     * Position of the marked row. It defaults to 0, so the first item starts marked. convert reads
     * it only when a row binds, so after changing it the old and new rows must be notified for the
     * marker to move.
     */
    public int selectedPosition = 0;

    public Make2Adapter() {
        addItemProvider(new BaseItemProvider() {
            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_make2;
            }

            @Override
            public void convert(@NonNull BaseViewHolder helper, Object item) {
                ImageBean imageBean = (ImageBean) item;
                helper.setImageResource(R.id.ivImage, imageBean.imageRes);
                // Compares against the row's current adapter position at bind time.
                helper.setVisible(R.id.ivSel, selectedPosition == helper.getBindingAdapterPosition());
            }
        });
    }
}
