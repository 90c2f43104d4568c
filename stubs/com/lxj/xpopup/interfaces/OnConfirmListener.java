/* Stand-in for XPopup's confirm listener (XPopup is not served here); DialogUtil calls it. */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
