/*
 * Part of the stand-ins for the systems behind AdapterManager (subscriber, content, product,
 * EPG-config and accounting systems): their answers, in the adapters' own result codes with the
 * messages of ResMgr, the way the placeholder adapters of com.huawei.iptvmw.adapter.common build them.
 */
package adapterstub;

import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.OperateResultsResponse;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ErrorType;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.util.SingleReturn;

final class Results {

    private Results() {
    }

    static OperateResult ok() {
        return new OperateResult(ErrorType.SUCCESS_RESULT, ResMgr.getErrorMessage(ErrorType.SUCCESS_RESULT));
    }

    static OperateResult refused(int code, String why) {
        return new OperateResult(code, ResMgr.getErrorMessage(code, why));
    }

    /** The answer of a call this stand-in does not take: what the placeholder adapter answers. */
    static SingleReturn notSupported(String system) {
        return single(refused(ErrorType.ERROR_NO_PART, system));
    }

    static OperateResultResponse response(OperateResult result) {
        return AdapterTool.operateResult2OperateResultResponse(result);
    }

    static OperateResultsResponse responses(OperateResult result) {
        return AdapterTool.operateResults2OperateResultsResponse(new OperateResult[] {result});
    }

    static SingleReturn single(OperateResult result) {
        return AdapterTool.operateResult2SingleReturn(result);
    }
}
