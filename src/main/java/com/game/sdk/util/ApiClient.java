/*
 * Sends JSON requests to the SDK server and turns the replies into domain objects. Each endpoint
 * method builds a request body and passes it to postRequest, which encodes it with PayloadCodec,
 * gzips it through gzipBytes and posts it with up to two attempts. The reply stream then goes to
 * decompressToString, which gunzips and decodes it into the JSON text the method parses. Whether a
 * failed request gives null or an empty object depends on when each method creates its result
 * object. The singleton keeps the Context that postRequest hands to NetworkImpl.getHttpClient, so
 * getInstance has to be called before any request.
 */
package com.game.sdk.util;

import android.content.Context;
import android.util.Log;

import com.game.sdk.SDKService;
import com.game.sdk.domain.ActivityInfo;
import com.game.sdk.domain.Proclamation;
import com.game.sdk.domain.RecordInfo;
import com.game.sdk.domain.ServerResponse;
import com.game.sdk.domain.UserRecordInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    private static ApiClient instance;
    /**
     * Static, so every request uses the same Context no matter which instance call supplied it.
     */
    private static Context context;
    public static String cachedResult = null;
    private static final String URL_BASE = "https://open.sdk-service.example/";

    private ApiClient(Context context) {
        ApiClient.context = context;
    }

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        // Fills in the Context only when none is stored yet, for example when the first call
        // passed null; a stored non-null Context is never replaced.
        if (ApiClient.context == null) {
            ApiClient.context = context;
        }
        return instance;
    }


    /**
     * 解压并解码服务器返回的数据
     *
     * @param is gzip 输入流
     * @return 解码后的文本，失败时为 null
     */
    public static String decompressToString(InputStream is) {
        String resultString = null;
        // try-with-resources closes the caller's stream on every path, so callers must not read it
        // again afterwards.
        try (InputStream response = is) {
            if (is != null) {
                GZIPInputStream gzip = new GZIPInputStream(new BufferedInputStream(is));

                Log.i("kd", "文件解压中1。。。");
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] tmp = new byte[1024];
                int index;
                // read returns -1 at end of stream; the 0 < test also stops the loop on a
                // zero-length read.
                while (0 < (index = gzip.read(tmp))) {
                    bos.write(tmp, 0, index);
                }
                gzip.close();
                bos.close();
                // Bytes become text with the platform default charset, and PayloadCodec.decode
                // turns that into the text callers parse as JSON; an IOException anywhere leaves
                // the result null.
                resultString = new String(bos.toByteArray());
                resultString = PayloadCodec.decode(resultString);
            } else {
                Logger.msg("没有输入流========");
            }
        } catch (IOException e) {
            Logger.msg("解压文件异常:" + e.getMessage());
            e.printStackTrace();
        }

        return resultString;
    }

    /**
     * Streams all of in through a gzip wrapper into out; finish writes the gzip trailer and close
     * also closes out, while in is left open for the caller.
     */
    public static void gzipCopy(InputStream in, OutputStream out) throws IOException {
        GZIPOutputStream gout = new GZIPOutputStream(out);
        byte[] buffer = new byte[1024];
        int ret;
        while ((ret = in.read(buffer, 0, buffer.length)) != -1) {
            gout.write(buffer, 0, ret);
        }
        gout.finish();
        gout.close();
    }


    /**
     * Compresses a whole array in memory and returns null if any exception occurs, including a
     * null argument.
     */
    public static byte[] gzipBytes(byte[] bytes) {
        byte[] result = null;
        try {
            ByteArrayInputStream bIn = new ByteArrayInputStream(bytes);
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            gzipCopy(bIn, bOut);
            // The bytes are taken after gzipCopy has finished the stream, so the trailer is
            // included; the flush and close that follow do nothing on byte-array streams.
            result = bOut.toByteArray();
            bOut.flush();
            bOut.close();
            bIn.close();
        } catch (Exception ex) {
            Logger.msg("数据压缩异常！");
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * 获取财富信息
     */
    public ActivityInfo getWealth(String gameid, String imeil, int type) {
        ActivityInfo info = null;
        try {
            String url = URL_BASE + "sdk/mywealth.php";
            JSONObject jobj = new JSONObject();
            jobj.put("a", gameid);
            jobj.put("b", imeil);
            jobj.put("c", 10);
            jobj.put("d", type);
            InputStream in = postRequest(url, jobj.toString());
            String result = decompressToString(in);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                info = new ActivityInfo();
                info.parseResponse(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 获取用户货币记录
     *
     * @param page 第几页
     */
    public UserRecordInfo getUserCurrency(String username, String gameid, String currency, int page) {
        UserRecordInfo info = null;
        try {
            String url = URL_BASE + "sdk/getUserCur.php";
            JSONObject jobj = new JSONObject();
            jobj.put("gameId", gameid);
            jobj.put("username", username);
            jobj.put("curType", currency);
            jobj.put("page", page);
            jobj.put("offset", 10);
            InputStream in = postRequest(url, jobj.toString());
            String result = decompressToString(in);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                info = new UserRecordInfo();
                info.parseResponse(jsonObject, currency);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The account string is posted unchanged. The response object exists before the request runs,
     * so a failed request still returns a non-null ServerResponse that parseTimestamp never
     * filled.
     */
    public ServerResponse login(String account) {
        String url = URL_BASE + "sdk/login.php";
        InputStream ins = postRequest(url, account);
        ServerResponse response = new ServerResponse();
        try {
            String loginResult = decompressToString(ins);
            if (loginResult != null) {
                JSONObject jsonObject = new JSONObject(loginResult);
                response.parseTimestamp(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    public ServerResponse pay(String type, int amount, String loginname, String roleId,
                              String serverId, String key, String orderId, String imeil,
                              String payAccount, String sdk, String goodsname, String des,
                              String attach, String weixintype, int ptb, int yxb) {

        // The cash amount is the total minus the ptb and yxb parts, floored at zero. For example,
        // 100 with ptb 30 and yxb 80 gives -10, which is sent as 0. This reduced value is both
        // signed and sent as b.
        amount = amount - ptb - yxb;
        if (amount < 0)
            amount = 0;
        ServerResponse response = null;
        try {
            JSONObject jobj = new JSONObject();
            // Fields go in a fixed order, each URL-encoded, ending with SDKService.memKey.
            // Md5Util.md5 of this exact text becomes z, so any change to a field, its order or its
            // encoding changes the signature. orderId and weixintype are sent but not signed.
            String md5str = "type=" + URLEncoder.encode(type) + "&ptb=" + URLEncoder.encode(ptb + "")
                    + "&yxb=" + URLEncoder.encode(yxb + "")
                    + "&amount=" + URLEncoder.encode(amount + "")
                    + "&imeil=" + URLEncoder.encode(imeil)
                    + "&appid=" + URLEncoder.encode(payAccount)
                    + "&agent=" + URLEncoder.encode(sdk)
                    + "&username=" + URLEncoder.encode(loginname)
                    + "&roleid=" + URLEncoder.encode(roleId)
                    + "&serverid=" + URLEncoder.encode(serverId)
                    + "&gameid=" + URLEncoder.encode(key)
                    + "&productname=" + URLEncoder.encode(goodsname)
                    + "&productdesc=" + URLEncoder.encode(des)
                    + "&attach=" + URLEncoder.encode(attach) + "&memkey="
                    + URLEncoder.encode(SDKService.memKey);

            String sign = Md5Util.md5(md5str);
            jobj.put("a", type);
            jobj.put("b", amount);
            jobj.put("c", loginname);
            jobj.put("d", roleId);
            jobj.put("e", serverId);
            jobj.put("f", key);
            jobj.put("g", orderId);
            jobj.put("h", imeil);
            jobj.put("j", payAccount);
            jobj.put("k", sdk);
            jobj.put("l", goodsname);
            jobj.put("m", des);
            jobj.put("n", attach);
            // Key o is only present for weixin payments.
            if ("weixin".equals(type)) {
                jobj.put("o", weixintype);
            }
            jobj.put("p", ptb);
            jobj.put("y", yxb);
            jobj.put("z", sign);
            String url = URL_BASE + "sdk/payment.php";
            InputStream in = postRequest(url, jobj.toString());
            String result = decompressToString(in);

            // Returns null when there is no reply or the JSON is invalid, unlike login, which
            // always returns an object.
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                response = new ServerResponse();
                response.parsePayConfig(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;

    }

    /**
     * Returns the open content stream of the first 200 response. It returns null if no HttpClient
     * is available or both attempts fail. The caller owns the stream; decompressToString closes
     * it.
     */
    public InputStream postRequest(String url, String str) {
        InputStream ins = null;
        HttpClient httpClient = NetworkImpl.getHttpClient(context);
        if (httpClient != null) {
            HttpPost httpPost = new HttpPost(url);

            httpPost.setHeader("content-type", "text/html");
            // A null body sends a POST with no entity.
            if (str != null) {
                String encoded = PayloadCodec.encode(str);
                ByteArrayEntity entity = new ByteArrayEntity(
                        gzipBytes(encoded.getBytes()));
                httpPost.setEntity(entity);
            }
            // Two attempts. A non-200 status or a protocol or I/O error falls through to a
            // 3-second sleep, which also follows the second failure, so a total failure blocks for
            // about six seconds plus request time. Because the call blocks on the network, it has
            // to run off Android's main thread.
            for (int i = 0; i < 2; i++) {
                try {
                    HttpResponse response = httpClient.execute(httpPost);

                    if (response.getStatusLine().getStatusCode() == 200) {
                        ins = response.getEntity().getContent();
                        return ins;
                    }

                } catch (ClientProtocolException e) {
                    Logger.msg("网络连接异常");
                    e.printStackTrace();
                } catch (IOException e) {
                    Logger.msg("网络连接异常");
                    e.printStackTrace();
                }

                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Logger.msg("网络连接异常");
                    e.printStackTrace();
                }

            }

        }
        return ins;

    }

    /**
     * Returns the decoded reply text itself rather than a parsed object. It is null when no reply
     * arrives or when building the request JSON fails.
     */
    public String getUserByImei(String appId, String imei, String gameId) {
        String result = "";
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("a", appId);
            jobj.put("b", imei);
            jobj.put("c", gameId);
            String url = URL_BASE + "sdk/getuserbyimeil.php";
            InputStream in = postRequest(url, jobj.toString());
            result = decompressToString(in);

        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Same flow as login: the body is posted unchanged and a non-null response is always returned.
     */
    public ServerResponse registerNew(String str) {
        String url = URL_BASE + "sdk/registernew.php";
        InputStream ins = postRequest(url, str);
        ServerResponse response = new ServerResponse();
        try {
            String result = decompressToString(ins);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                response.parseTimestamp(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Unlike login, a missing reply still yields a ServerResponse parsed from an empty JSONObject.
     * Only reply text that is not valid JSON leaves the result null.
     */
    public ServerResponse getMoney(String account) {
        String url = URL_BASE + "sdk/money/getmoney.php";
        ServerResponse response = null;
        try {
            JSONObject jsonObject = new JSONObject();
            InputStream ins = postRequest(url, account);
            String result = decompressToString(ins);
            if (result != null) {
                jsonObject = new JSONObject(result);
            }
            response = new ServerResponse();
            response.parseCoins(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;

    }

    /**
     * Same empty-object fallback as getMoney, read by parseAccount.
     */
    public ServerResponse getUserInfo(String strjson) {
        String url = URL_BASE + "sdk/getUserInfo.php";
        ServerResponse response = null;
        try {
            JSONObject jsonObject = new JSONObject();
            InputStream ins = postRequest(url, strjson);
            String result = decompressToString(ins);
            if (result != null) {
                jsonObject = new JSONObject(result);
            }
            response = new ServerResponse();
            response.parseAccount(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;

    }

    /**
     * Same empty-object fallback as getMoney, read by RecordInfo.parseResponse.
     */
    public RecordInfo getUserProInfo(String str) {
        String url = URL_BASE + "sdk/getuserproinfo.php";
        RecordInfo response = null;
        try {
            JSONObject jsonObject = new JSONObject();
            InputStream ins = postRequest(url, str);
            String result = decompressToString(ins);
            if (result != null) {
                jsonObject = new JSONObject(result);
            }
            response = new RecordInfo();
            response.parseResponse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Same empty-object fallback as getMoney, read by parseUpdate.
     */
    public ServerResponse getVersion(String str) {
        String url = URL_BASE + "sdk/getVersion.php";
        ServerResponse response = null;
        try {
            JSONObject jsonObject = new JSONObject();
            InputStream ins = postRequest(url, str);
            String result = decompressToString(ins);
            if (result != null) {
                jsonObject = new JSONObject(result);
            }
            response = new ServerResponse();
            response.parseUpdate(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;

    }

    /**
     * Always returns null; its effect is to set SDKService.proclamation when the reply's a field
     * is 1. Any other code, or a failure, leaves the stored proclamation unchanged.
     */
    public Void loadProclamation(String str) {
        String url = URL_BASE + "sdk/getproclamation.php";
        try {
            InputStream ins = postRequest(url, str);
            String result = decompressToString(ins);
            if (result != null) {
                JSONObject jobj = new JSONObject(result);
                int code = 0;
                if (!jobj.isNull("a"))
                    code = jobj.getInt("a");
                if (code == 1) {
                    String info = "";
                    if (!jobj.isNull("c"))
                        info = jobj.getString("c");
                    // Field c is itself a JSON string; if c is absent, info stays empty, this
                    // constructor throws, and the catch below skips storing anything.
                    JSONObject jsonObject = new JSONObject(info);
                    Proclamation p = new Proclamation();
                    // Inner fields a, b and c fill status, title and content, and missing ones
                    // default to 0 or an empty string.
                    p.status = !jsonObject.isNull("a") ? jsonObject.getInt("a") : 0;
                    p.title = !jsonObject.isNull("b") ? jsonObject.getString("b") : "";
                    p.content = !jsonObject.isNull("c") ? jsonObject.getString("c") : "";
                    SDKService.proclamation = p;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Same endpoint as loadProclamation, but the reply goes through parseDetail and no shared
     * state is touched.
     */
    public ServerResponse getProclamation(String str) {
        String url = URL_BASE + "sdk/getproclamation.php";
        ServerResponse response = null;
        try {
            JSONObject jsonObject = new JSONObject();
            InputStream ins = postRequest(url, str);
            String result = decompressToString(ins);
            if (result != null) {
                jsonObject = new JSONObject(result);
            }
            response = new ServerResponse();
            response.parseDetail(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;

    }

    /**
     * Same flow as login: always returns a non-null response, filled by parseBase only when reply
     * text arrives.
     */
    public ServerResponse logout(String str) {
        Logger.msg("loginOut = :退出");
        String url = URL_BASE + "sdk/logout.php";
        InputStream ins = postRequest(url, str);
        ServerResponse response = new ServerResponse();
        try {
            String result = decompressToString(ins);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                response.parseBase(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }
}
