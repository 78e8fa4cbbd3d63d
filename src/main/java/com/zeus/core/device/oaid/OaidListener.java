package com.zeus.core.device.oaid;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zeus.core.utils.LogUtils;

/**
 * @Description MdidSdk 获取 OAID 的结果回调。
 */
final class OaidListener implements IIdentifierListener {
    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        LogUtils.d(OaidHelper.TAG, "[MdidSdk OnSupport] isSupport=" + isSupport);
        try {
            if (idSupplier != null && idSupplier.getOAID() != null) {
                OaidHelper.oaid = idSupplier.getOAID();
                LogUtils.d(OaidHelper.TAG, "[MdidSdk OnSupport success] oaid=" + idSupplier.getOAID());
            } else {
                LogUtils.w(OaidHelper.TAG, "[MdidSdk OnSupport failed] idSupplier or oaid is null.");
            }
        } catch (Exception e) {
            LogUtils.w(OaidHelper.TAG, "[MdidSdk OnSupport exception] " + e.getMessage());
        }
    }
}
