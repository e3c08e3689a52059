/*
 * Sends like and collect (favorite) requests for a news article to a backend over HTTP, and
 * mirrors each outcome onto the caller's ImageView, the top holder's shared icon and static
 * "0"/"1" flags. Loading an article starts at getNewId, which looks up the backend id for the
 * external docid and falls back to addNews when none is found. Either path then stores nid and
 * fires getWrite, ifzan and ifCollect in that order, without waiting for one another. The toggle
 * methods collect, cancleCollect, zan and cancleZan each update the same icons and flags on a
 * success code. All work is asynchronous, so the static fields hold only the result of the most
 * recent callback to arrive.
 */
package com.cn.weltero.news.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.commentRecyclerView.XinWenDetailTopViewHolder;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Holds no instances; all state lives in static fields shared by every caller, so any two callers
 * see and overwrite the same values. iszan mirrors the like state the way status mirrors the
 * collect state: "1" after a confirmed like, and "0" after a cancel, an unliked check or an empty
 * token.
 */
public class XinWenDetailCollectAndZan {
    //    点赞收藏相关的网络请求
    //        判断所传的token是否为空，然后判断是否添加了新闻到我们自己的服务器并从服务器获取nid。
//    getNewId获取nid的接口，来判断我们的服务器有木有这个新闻，如果有直接返回nid，再获取点赞收藏信息；如果没有就调用addNews添加新闻获取nid
    public static String iszan = "0";
    /**
     * Collect flag as a string. collect and a successful ifCollect set "1"; cancleCollect, an
     * ifCollect reply with any other code, and ifCollect with an empty token set "0". A network
     * failure in ifCollect leaves it untouched.
     */
    public static String status = "0";
    /**
     * Backend id of the current article, replaced by getNewId from data.nid or by addNews from the
     * data string, and "0" until one of them succeeds. The toggle methods take nid as a parameter
     * that shadows this field, so callers must pass the id in explicitly.
     */
    public static String nid = "0";
    /**
     * Posts token, nid and the two type strings to the add-collect endpoint. On code "success" it
     * toasts, switches both the given view and the top holder's icon (when that holder view
     * exists) to the filled collect image, and sets status to "1". Any other code shows the
     * server's msg and changes nothing; a failed request toasts the failure text followed by a
     * fixed suffix.
     */
    public static void collect(final Context mContext, final ImageView view, String token, String nid, String articleType, String listImgType) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",token);
        params.addBodyParameter("nid",nid);
        params.addBodyParameter("articleType",articleType);
        params.addBodyParameter("listImgtype",listImgType);
        XutilsRequestUtil.requestParamsData(params,"https://api.backend.example/tybuc/newsCollect/addNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // Exact equals, unlike the case-insensitive check in getNewId and addNews: a reply
                // with code "SUCCESS" counts as failure here and falls into the msg branch, where
                // getString throws if msg is absent.
                if ("success".equals(jsonObject.getString("code"))){
                    ToastFactory.getToast(mContext,"收藏成功").show();
                    view.setImageResource(R.mipmap.detail_foot_collect_yes);
                    // The holder's static view is checked for null before use, while the passed
                    // view is used unchecked, so a null view argument throws on the line above.
                    if (XinWenDetailTopViewHolder.xinwen_detail_collect != null) XinWenDetailTopViewHolder.xinwen_detail_collect.setImageResource(R.mipmap.detail_foot_collect_yes);
                    status = "1";
                }else{
                    ToastFactory.getToast(mContext,jsonObject.getString("msg")).show();
                }
            }

            @Override
            public void getFailContent(String result) {

                ToastFactory.getToast(mContext,result+"请求失败").show();
            }
        });
    }

    /**
     * Mirrors collect against the delete endpoint with the same four body fields. On success the
     * empty collect image goes onto both icons and status becomes "0". Its failure toast omits the
     * result text that collect shows.
     */
    public static void cancleCollect(final Context mContext, final ImageView view, String token, String nid, String articleType, String listImgType) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",token);
        params.addBodyParameter("nid",nid);
        params.addBodyParameter("articleType",articleType);
        params.addBodyParameter("listImgtype",listImgType);
        XutilsRequestUtil.requestParamsData(params,"https://api.backend.example/tybuc/newsCollect/delNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                if ("success".equals(jsonObject.getString("code"))){
                    ToastFactory.getToast(mContext,"已取消收藏").show();
                    view.setImageResource(R.mipmap.detail_foot_collect_no);
                    if (XinWenDetailTopViewHolder.xinwen_detail_collect != null) XinWenDetailTopViewHolder.xinwen_detail_collect.setImageResource(R.mipmap.detail_foot_collect_no);
                    status = "0";
                }else{
                    ToastFactory.getToast(mContext,jsonObject.getString("msg")).show();
                }
            }

            @Override
            public void getFailContent(String result) {

                ToastFactory.getToast(mContext,"请求失败").show();
            }
        });
    }

    //    点赞
    public static void zan(final Context mContext, final ImageView view, String token, String nid, String articleType, String listImgType) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",token);
        params.addBodyParameter("nid",nid);
        params.addBodyParameter("praisetype","0");
        XutilsRequestUtil.requestParamsData(params,"https://api.backend.example/tybuc/news/praiseNew.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                if ("success".equals(jsonObject.getString("code"))){
                    ToastFactory.getToast(mContext,"点赞成功").show();
                    view.setImageResource(R.mipmap.detail_foot_zan_yes);
                    if (XinWenDetailTopViewHolder.xinwen_detail_zan != null) XinWenDetailTopViewHolder.xinwen_detail_zan.setImageResource(R.mipmap.detail_foot_zan_yes);
                    iszan = "1";
                }else{
                    ToastFactory.getToast(mContext,jsonObject.getString("msg")).show();
                }
            }

            @Override
            public void getFailContent(String result) {

                ToastFactory.getToast(mContext,"请求失败").show();
            }
        });
    }

    //    取消点赞
    public static void cancleZan(final Context mContext, final ImageView view, String token, String nid, String articleType, String listImgType) {

        // Same request body as zan, sent to the cancel endpoint. Success resets both like icons to
        // the empty image and iszan to "0".
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",token);
        params.addBodyParameter("nid",nid);
        params.addBodyParameter("praisetype","0");
        // Logs the endpoint with nid and praisetype appended as query text, but the request itself
        // still sends them as body fields, not in the URL.
        Log.e("获取token  ", "https://api.backend.example/tybuc/news/praiseCleNew.do"+"nid="+nid+"&praisetype="+"0"+" ");
        XutilsRequestUtil.requestParamsData(params,"https://api.backend.example/tybuc/news/praiseCleNew.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                if ("success".equals(jsonObject.getString("code"))){
                    ToastFactory.getToast(mContext,"已取消点赞").show();
                    view.setImageResource(R.mipmap.detail_foot_zan_no);
                    if (XinWenDetailTopViewHolder.xinwen_detail_zan != null) XinWenDetailTopViewHolder.xinwen_detail_zan.setImageResource(R.mipmap.detail_foot_zan_no);
                    iszan = "0";
                }else{
                    ToastFactory.getToast(mContext,jsonObject.getString("msg")).show();
                }
            }

            @Override
            public void getFailContent(String result) {

                ToastFactory.getToast(mContext,"请求失败").show();
            }
        });
    }

    /**
     * Registers the article with the backend. docid goes as wcmnid, cid as columnId, and source is
     * sent as a fixed prefix, a comma and the given source, so source "abc" arrives as the prefix
     * followed by ",abc". On a success code in any letter case, the data string becomes nid and
     * the same three follow-up calls as in getNewId run. A non-success code or a failed request
     * does nothing, leaving nid, the icons and the flags as they were.
     */
    public static void addNews(final Context mContext, final String token, final String docid, final String title, String picture, String url, String source, String cid, final String articletype, String shareUrl, final String listimgtype, final ImageView live_detail_zan, final ImageView live_detail_collect) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid",docid);
        params.addBodyParameter("title",title);
        params.addBodyParameter("picture",picture);
        params.addBodyParameter("url",url);
        params.addBodyParameter("source","示例报app,"+source);
        params.addBodyParameter("columnId",cid);
        params.addBodyParameter("articleType",articletype);
        params.addBodyParameter("shareUrl",shareUrl);
        params.addBodyParameter("listImgType",listimgtype);
        XutilsRequestUtil.requestParamsData(params,"http://api.backend.example/tybuc/news/addNew.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                Log.e("获取result  nid",result+"**");
                if ("success".equalsIgnoreCase(obj.getString("code"))){
                    // data is read as a plain string here, whereas getNewId expects data to be an
                    // object holding nid.
                    nid = obj.getString("data");
                    getWrite(docid,token,articletype,listimgtype);

                    // ifzan and ifCollect receive docid rather than the nid just stored, and send
                    // it under the key nid; getWrite likewise receives docid.
                    ifzan(docid,token,live_detail_zan);
                    ifCollect(docid,token,live_detail_collect);
                }
            }

            @Override
            public void getFailContent(String result) {

            }
        });
    }

    /**
     * Three cases reach addNews with the full article details: a non-success code, a success whose
     * data object lacks nid, and a failed request. For example, the reply
     * {"code":"success","data":{"nid":"42"}} sets nid to "42" and triggers getWrite, ifzan and
     * ifCollect, while {"code":"success","data":{}} calls addNews instead. Only wcmnid is sent;
     * the other arguments are carried along for that fallback.
     */
    public static void getNewId(final Context mContext, final String token, final String docid, final String title, final String picture, final String url, final String source, final String cid, final String articletype, final String shareUrl, final String listimgtype, final ImageView live_detail_zan, final ImageView live_detail_collect) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid",docid);
        XutilsRequestUtil.requestParamsData(params,"http://api.backend.example/tybuc/news/getNewId.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                if ("success".equalsIgnoreCase(obj.getString("code"))){
                    // The cast requires data to be a JSON object; a string or array under data
                    // throws ClassCastException here instead of reaching addNews.
                    JSONObject object = (JSONObject) obj.get("data");
                    if (object.has("nid")){
                        nid = object.getString("nid");
                        Log.e("获取getNewId  nid",result+"**");
                        // These three requests start back to back and may complete in any order;
                        // each updates only its own icon or flag.
                        getWrite(docid,token,articletype,listimgtype);
                        ifzan(docid,token,live_detail_zan);
                        ifCollect(docid,token,live_detail_collect);
                    }else{
                        addNews(mContext,token,docid,title,picture,url,source,cid,articletype,shareUrl,listimgtype,live_detail_zan,live_detail_collect);
                    }
                }else{
                    addNews(mContext,token,docid,title,picture,url,source,cid,articletype,shareUrl,listimgtype,live_detail_zan,live_detail_collect);
                }
            }

            @Override
            public void getFailContent(String result) {
                addNews(mContext,token,docid,title,picture,url,source,cid,articletype,shareUrl,listimgtype,live_detail_zan,live_detail_collect);
            }
        });

    }

    /**
     * Reports the article to the write endpoint with token, docid, a fixed source of "2" and the
     * two type strings. The reply is parsed and its code checked, but neither outcome nor a
     * failure changes any state, so callers get no signal of the result.
     */
    public static void getWrite(String docid, String token, String articleType, String listImgType) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",token);
        params.addBodyParameter("docid",docid);
        params.addBodyParameter("source","2");
        params.addBodyParameter("articleType",articleType);
        params.addBodyParameter("listImgType",listImgType);
        XutilsRequestUtil.requestParamsData(params,"https://api.backend.example/tybuc/news/write.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                if ("success".equalsIgnoreCase(obj.getString("code"))){

                }
            }
            @Override
            public void getFailContent(String result) {

            }
        });
    }

    /**
     * Without a token no request is made: the collect icons go straight to the empty image and
     * status to "0". With a token, wcmnid is sent as nid, and the code alone decides the icon:
     * exact "success" means collected, and anything else means not collected. A failed request
     * leaves both icons and status unchanged.
     */
    public static void ifCollect(final String wcmnid, String token, final ImageView live_detail_collect) {
        if (TextUtils.isEmpty(token)){
            live_detail_collect.setImageResource(R.mipmap.detail_foot_collect_no);
            if (XinWenDetailTopViewHolder.xinwen_detail_collect != null) XinWenDetailTopViewHolder.xinwen_detail_collect.setImageResource(R.mipmap.detail_foot_collect_no);
            status = "0";
        }else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("nid",wcmnid);
            params.addBodyParameter("token",token);
            XutilsRequestUtil.requestParamsData(params,"https://api.backend.example/tybuc/news/ifCollect.do", new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) throws Exception {
                    JSONObject obj = new JSONObject(result);
                    Log.e("获取ifCollect 2",result+"*");
                    if ("success".equals(obj.getString("code"))){
                        live_detail_collect.setImageResource(R.mipmap.detail_foot_collect_yes);
                        if (XinWenDetailTopViewHolder.xinwen_detail_collect != null) XinWenDetailTopViewHolder.xinwen_detail_collect.setImageResource(R.mipmap.detail_foot_collect_yes);
                        status = "1";
                    }else {
                        live_detail_collect.setImageResource(R.mipmap.detail_foot_collect_no);
                        if (XinWenDetailTopViewHolder.xinwen_detail_collect != null) XinWenDetailTopViewHolder.xinwen_detail_collect.setImageResource(R.mipmap.detail_foot_collect_no);
                        status = "0";
                    }
                }

                @Override
                public void getFailContent(String result) {
                }
            });
        }
    }

    /**
     * Makes the same decision as ifCollect for the like icons and iszan, using the praise-check
     * endpoint. TextUtils.isEmpty treats both null and "" as no token and resets locally.
     * "success" sets the filled image and "1", any other code sets the empty image and "0", and a
     * failed request changes nothing.
     */
    public static void ifzan(final String wcmnid, String token, final ImageView live_detail_zan) {
        if (TextUtils.isEmpty(token)){
            live_detail_zan.setImageResource(R.mipmap.detail_foot_zan_no);
            if (XinWenDetailTopViewHolder.xinwen_detail_zan != null) XinWenDetailTopViewHolder.xinwen_detail_zan.setImageResource(R.mipmap.detail_foot_zan_no);
            iszan = "0";
        }else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("nid",wcmnid);
            params.addBodyParameter("token",token);
            XutilsRequestUtil.requestParamsData(params,"https://api.backend.example/tybuc/news/ifPraiseNew.do", new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) throws Exception {
                    JSONObject obj = new JSONObject(result);
                    if ("success".equals(obj.getString("code"))){
                        live_detail_zan.setImageResource(R.mipmap.detail_foot_zan_yes);
                        if (XinWenDetailTopViewHolder.xinwen_detail_zan != null) XinWenDetailTopViewHolder.xinwen_detail_zan.setImageResource(R.mipmap.detail_foot_zan_yes);
                        iszan = "1";
                    }else {
                        live_detail_zan.setImageResource(R.mipmap.detail_foot_zan_no);
                        if (XinWenDetailTopViewHolder.xinwen_detail_zan != null) XinWenDetailTopViewHolder.xinwen_detail_zan.setImageResource(R.mipmap.detail_foot_zan_no);
                        iszan = "0";
                    }
                }
                // Empty failure handler: after a network error the icons keep whatever was last
                // set, which may be stale for this article.
                @Override
                public void getFailContent(String result) {
                }
            });
        }
    }

}
