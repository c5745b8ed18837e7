package app.ads;

import android.widget.Toast;

import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.lannevel.box.BaseApplication;

import org.json.JSONObject;

/**
 * A request callback with the handling every answer needs: a reply whose code is not 1 shows the
 * server's message, a failed request is logged and shows a network error. Subclasses call
 * super.onSuccess / super.onError and then handle the reply themselves.
 */
public class BaseCallBack extends SimpleCallBack<Object> {

    private static final String TAG = "BaseCallBack";

    @Override
    public void onSuccess(Object response) {
        try {
            // A reply that is not a JSON object throws here and is only logged, with no toast.
            JSONObject json = new JSONObject(String.valueOf(response));
            // A missing or non-numeric code reads as 0, so it counts as a failure.
            if (json.optInt("code") != 1) {
                String message = json.optString("message");
                Logger.d(TAG, "code " + json.optInt("code") + ": " + message);
                // An empty message is only logged.
                if (StringUtils.isNotEmpty(message)) {
                    ToastUtils.show(BaseApplication.getContext(), message, Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void onError(ApiException e) {
        Logger.error(TAG, e);
        ToastUtils.show(BaseApplication.getContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT);
    }
}
