/*
 * Exercises the request pipeline against the stub server. Each request goes through
 * RequestUtils.handleResult and, where needed, a decrypt function. It ends in a CommonsSubscriber
 * that records either the value or "code:prompt". Tests wait for the expected number of entries,
 * because replies are delivered through the main looper.
 */
package com.zalsalix.codetoknow.net;

import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.request.RequestBean;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.dealquestion.bean.CivaStoreBean;
import com.zalsalix.codetoknow.ui.login.bean.NamesBean;
import com.zalsalix.codetoknow.ui.login.bean.UserBean;
import com.zalsalix.codetoknow.utils.DecryptFunction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RequestUtilsTest extends ServerTest {
    /**
     * Every recorder in a test appends here; a test clears it between phases.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * onSuccess stores the value itself, onFail the code and prompt joined by a colon, such as
     * "1002:" followed by the server's prompt.
     */
    private <T> CommonsSubscriber<T> recorder() {
        return new CommonsSubscriber<T>() {
            @Override
            protected void onSuccess(T t) {
                results.add(t);
            }

            @Override
            public void onFail(String code, String errorPrompt) {
                results.add(code + ":" + errorPrompt);
            }
        };
    }

    @Test
    public void plainBodyReachesOnSuccessOrOnFail() {
        RequestBody body = new RequestBody(RuntimeEnvironment.getApplication());
        body.setMobile("13800000001");
        RequestUtils.createApi().findUserNameByMobile(body)
                .compose(RequestUtils.<List<NamesBean>>handleResult()).subscribe(this.<List<NamesBean>>recorder());
        RequestUtils.createApi().findUserNameByMobile(new RequestBody(RuntimeEnvironment.getApplication()))
                .compose(RequestUtils.<List<NamesBean>>handleResult()).subscribe(this.<List<NamesBean>>recorder());
        waitFor(() -> results.size() == 2);

        // Both requests are in flight at once, so the success may be recorded first or second; the
        // list is picked by type and the failure is the other entry.
        List<?> names = (List<?>) (results.get(0) instanceof List ? results.get(0) : results.get(1));
        assertEquals("张小明", ((NamesBean) names.get(0)).getName());
        assertEquals("李小红", ((NamesBean) names.get(1)).getName());
        // The body without a mobile number fails with code 0001 and the server's prompt.
        assertEquals("0001:缺少mobile", results.get(0) instanceof List ? results.get(1) : results.get(0));
    }

    @Test
    public void encryptedBeanIsReadAndItsEncryptedContentDecrypted() {
        // The right password: the reply's content is decrypted into a UserBean whose token must
        // equal the one the server stored for that user.
        login("123456");
        waitFor(() -> results.size() == 1);
        UserBean user = (UserBean) results.get(0);
        assertEquals("u-1001", user.getUserId());
        assertEquals(user("张小明", "token"), user.getToken());

        results.clear();
        // The wrong password fails with the server's code 1002 and never reaches decryption.
        login("wrong");
        waitFor(() -> results.size() == 1);
        assertEquals("1002:用户名或密码错误", results.get(0));
    }

    @Test
    public void encryptedListIsReadAsItsBeansOrFails() {
        logIn();
        RequestBean bean = new RequestBean(RuntimeEnvironment.getApplication());
        bean.setAppId("56");
        bean.setContent(bean);
        // The four values getUrlCode returns are passed to findStamps in order.
        String[] urlCode = RequestUtils.getUrlCode();
        RequestUtils.createPayApi().findStamps(bean, urlCode[0], urlCode[1], urlCode[2], urlCode[3])
                .compose(RequestUtils.<String>handleResult())
                .flatMap(new DecryptToListFunction<>(CivaStoreBean.class)).subscribe(this.<List<CivaStoreBean>>recorder());
        waitFor(() -> results.size() == 1);
        assertEquals("点播券10张", ((List<CivaStoreBean>) results.get(0)).get(0).getCommodityName());

        results.clear();
        // A string that is not encrypted makes DecryptToListFunction fail; the failure reaches
        // onFail with code -9999, and only the code is checked.
        Observable.just("not encrypted").flatMap(new DecryptToListFunction<>(CivaStoreBean.class))
                .subscribe(this.<List<CivaStoreBean>>recorder());
        waitFor(() -> results.size() == 1);
        assertEquals("-9999", ((String) results.get(0)).split(":")[0]);
    }

    /**
     * Logs in with the seeded mobile number and name and the given password; the outcome lands in
     * results as a UserBean or a failure string.
     */
    private void login(String password) {
        RequestBean bean = new RequestBean();
        bean.setMobile("13800000001");
        bean.setName("张小明");
        bean.setPassword(password);
        bean.setType("0");
        bean.setContent(bean);
        RequestUtils.createApi().login(bean).compose(RequestUtils.<String>handleResult())
                .flatMap(new DecryptFunction<>(UserBean.class)).subscribe(this.<UserBean>recorder());
    }
}
