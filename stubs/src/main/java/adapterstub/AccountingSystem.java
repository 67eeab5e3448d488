/*
 * Stand-in for the accounting system behind AdapterManager's ACS adapter: the accounting records the
 * MDN VOD server reports through AAAIF. It keeps them in memory and accepts a record for an account
 * the subscriber stand-in holds. Registered with the EPG's start in WEB-INF/spring/standins.xml.
 */
package adapterstub;

import com.huawei.iptvmw.adapter.common.ACSAdapterInterface;
import com.huawei.iptvmw.adapter.service.bean.AccountRequest;
import com.huawei.iptvmw.adapter.service.bean.AccountResponse;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.utility.ErrorType;

import java.util.ArrayList;
import java.util.List;

public class AccountingSystem implements ACSAdapterInterface {

    private final List<AccountRequest> records = new ArrayList<AccountRequest>();

    private SubscriberSystem subscribers;

    public void setSubscribers(SubscriberSystem subscribers) {
        this.subscribers = subscribers;
    }

    public AccountResponse accounting(AccountRequest request) {
        OperateResult result = Results.ok();
        if (subscribers.holds(request.getUserID())) {
            synchronized (this) {
                records.add(request);
            }
        } else {
            result = Results.refused(ErrorType.USRE_NOT_INDB, "account " + request.getUserID());
        }
        AccountResponse response = new AccountResponse();
        response.setResult(result.getReturnCode());
        response.setTransid(request.getTransid());
        response.setDescription(result.getMessage());
        return response;
    }
}
