/*
 * Builds the form posts for two order actions: submitting delivery and sample vouchers, and
 * marking an order as shipped by its order number. submitVoucher adds the order and supplier ids,
 * then putImages splits each image list into names already on the server and local files before
 * posting. markSend sends only the order number to the supplier endpoint. Both report through the
 * callback given to the constructor, tagged with their RequestType code.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 凭证：order.php upload_order_certificate（action "voucher"）。已在服务器上的图片按名称提交
 * （deliveryorder / sampleorder，逗号分隔），新选的本地图片作为文件 deliveryorder0.. / sampleorder0.. 上传；
 * null 表示该部分已审核通过不再提交。发货：supplier.php supplier_send_goods。
 */
public class VoucherWebService extends BaseWebService implements VoucherConstract.IModel {

    public VoucherWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void submitVoucher(ArrayList<String> voucherNames, ArrayList<String> sampleNames, String supplierId, String orderId) {
        String url = RequestApiManager.getInstance().getOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "upload_order_certificate");
        params.put("action", "voucher");
        params.put("orderid", orderId);
        params.put("supplierid", supplierId);
        putImages(params, "deliveryorder", voucherNames);
        putImages(params, "sampleorder", sampleNames);
        post(url, params, CommonServerResult.class, VoucherConstract.RequestType.SubmitVoucher);
    }

    /**
     * Entries that are existing local files are sent as files under key0, key1, and so on; the
     * others are joined with commas under key itself. Example: [a.jpg, /sdcard/x.jpg, b.jpg] gives
     * deliveryorder0 = the file and deliveryorder = "a.jpg,b.jpg". A null list adds no keys at
     * all, while an empty list sends key as an empty string.
     */
    private void putImages(Map<String, Object> params, String key, ArrayList<String> names) {
        if (names == null) {
            return;
        }
        StringBuilder uploaded = new StringBuilder();
        int fileIndex = 0;
        for (String name : names) {
            File file = new File(name);
            if (file.isFile()) {
                params.put(key + fileIndex++, file);
            } else {
                if (uploaded.length() > 0) uploaded.append(',');
                uploaded.append(name);
            }
        }
        params.put(key, uploaded.toString());
    }

    @Override
    public void markSend(String orderSn) {
        String url = RequestApiManager.getInstance().getSupplierApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "supplier_send_goods");
        params.put("ordersn", orderSn);
        post(url, params, CommonServerResult.class, VoucherConstract.RequestType.MarkSend);
    }
}
