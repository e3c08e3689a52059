/*
 * Toggles a news item's favourite state and sends a like through chains of async requests made
 * with XutilsRequestUtil. setCollect and setPraise copy the article data into static fields that
 * every later step reads. The favourite chain asks whether the item is already saved and stores
 * the answer in status. It then resolves the article's server nid, registering the article first
 * if needed, and calls collect or cancelCollect. The like chain resolves or registers the nid the
 * same way and calls goToPraise. Since all state is static, a second chain started before the
 * first ends overwrites the fields the first still reads.
 */
package com.cn.weltero.news.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.cn.weltero.news.R;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 点击新闻列表收藏和赞的工具类
 */
public class NewsListCollectAndZan {
    /**
     * Used for toasts inside callbacks that run after setCollect or setPraise has returned.
     */
    public static Context mContext;
    /**
     * Filled only by setCollect or setPraise and read by each later step of the chain.
     */
    public static String token, docid, title, picture, url, source, articletype, listimgtype, shareUrl,cid;
    /**
     * "yes" or "no" once the saved-state reply arrives, and "" before the first one. It decides
     * whether the chain saves or removes.
     */
    public static String status = "" ;//此新闻是否被收藏过
    /**
     * The icon that collect, cancelCollect and goToPraise update on success.
     */
    public static ImageView showImage ;

    /**
     * 新闻---收藏
     * @param context
     * @param mToken 用户的token
     * @param mDocid   文章docid---当作nid
     * @param mTitle   文章标题
     * @param mPicture 文章图片
     * @param mUrl     文章点击url
     * @param mSource  ----文章的来源
     * @param mCid  栏目的id
     * @param mArticletype   文章的布局类型
     * @param mShareUrl  点击后的分享url
     * @param aListimgtype  文章的类型
     * @param live_detail_collect 收藏图片的imageView
     */
    public static void setCollect(Context context, String mToken, String mDocid, String mTitle,
                                  String mPicture, String mUrl, String mSource, String mCid, String mArticletype,
                                  String mShareUrl, String aListimgtype,ImageView live_detail_collect){
        // All fields are assigned before the first request because every callback down the chain
        // reads them instead of taking parameters.
        mContext = context; token = mToken ; articletype = mArticletype ; listimgtype = aListimgtype ;
        docid = mDocid ; showImage = live_detail_collect ; title = mTitle ; source = mSource ;
        url = mUrl ; picture = mPicture ; shareUrl = mShareUrl ;
        cid = mCid ;
        RequestParams params = new RequestParams();
        // The saved-state check sends the article docid as nid; later steps send it as wcmnid.
        params.addBodyParameter("nid", docid);
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://u.portal.example/tybuc/news/ifCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject object = new JSONObject(result);
                Log.e("DDDDDD", result);
                // Only code "fail" means not saved; any other code, such as "success" or an error
                // code, is taken as saved.
                if ("fail".equals(object.getString("code"))) {
                    status = "no" ;
                } else {
                    status = "yes" ;
                }
                // The nid lookup starts only after status is set, since both branches below choose
                // their action from it.
                collectGetNewsNid();
            }

            @Override
            public void getFailContent(String failedDescription) {
                // On failure only a log entry is written; the chain stops and the icon stays as it
                // was.
                Logger.e("setCollectError", failedDescription);
            }
        });
    }

    /**
     * 收藏时获取新闻的nid,
     */
    private static void collectGetNewsNid(){
        // Looks up the server-side nid for the docid.
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid",docid);
        XutilsRequestUtil.requestParamsData(params, "http://u.portal.example/tybuc/news/getNewId.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject object = new JSONObject(result) ;
                // A success reply whose data holds nid goes straight to the toggle. A reply
                // without nid, or with any other code, registers the article first.
                if("success".equalsIgnoreCase(object.getString("code"))){
                    JSONObject obJson  =  (JSONObject) object.get("data") ;
                    if(obJson.has("nid")) {
                        // A saved item is removed; "no" or "" leads to saving.
                        if("yes".equals(status)){
                            cancelCollect(obJson.getString("nid"));
                        }else{
                            collect(obJson.getString("nid"));
                        }
                    }else{
                        collectAddNews();
                    }
                }else{
                    collectAddNews();
                }
            }
            @Override
            public void getFailContent(String failedDescription) {
                Logger.e("getNewsNidError",failedDescription);
                // The chain ends here with a notice to the user.
                Toast.makeText(mContext,"网络不佳,请稍后再试！",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 收藏 时向服务 器添加 新闻,
     */
    public static void collectAddNews(){
        // Posts every cached article field so the server can create its record for the docid.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("wcmnid", docid);
        requestParams.addBodyParameter("title", title);
        requestParams.addBodyParameter("picture", picture);
        requestParams.addBodyParameter("url", url);
        requestParams.addBodyParameter("source", source);
        requestParams.addBodyParameter("columnId", cid);
        requestParams.addBodyParameter("articleType", articletype);
        requestParams.addBodyParameter("shareUrl", shareUrl);
        requestParams.addBodyParameter("listImgType", listimgtype);
        XutilsRequestUtil.requestParamsData(requestParams, "http://u.portal.example/tybuc/news/addNew.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject object = new JSONObject(result) ;
                // On success, data holds the new nid, which goes to the same status toggle as in
                // collectGetNewsNid.
                if("success".equalsIgnoreCase(object.getString("code"))){
                    if("yes".equals(status)){
                        cancelCollect(object.getString("data"));
                    }else{
                        collect(object.getString("data"));
                    }
                }else{
                    // The server's own message is shown and the chain stops.
                    Toast.makeText(mContext,object.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void getFailContent(String failedDescription) {
                // A failed registration is only logged and the user sees nothing.
                Logger.e("addNewsError",failedDescription);
            }
        });
    }

    /**
     * 请求服务器,收藏文章
     * @param nid
     */
    public static void collect(String nid) {
        // Posts the user token, the resolved nid and the cached layout fields.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("nid", nid);
        params.addBodyParameter("articleType", articletype);
        params.addBodyParameter("listImgtype", listimgtype);
        XutilsRequestUtil.requestParamsData(params, "https://u.portal.example/tybuc/newsCollect/addNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // Unlike the lookup steps this compare is case-sensitive, so only exactly
                // "success" updates the icon.
                if ("success".equals(jsonObject.getString("code"))) {
                    ToastFactory.getToast(mContext, "收藏成功").show();
                    showImage.setImageResource(R.mipmap.news_collect_selected);
                } else {
                    ToastFactory.getToast(mContext, jsonObject.getString("msg")).show();
                }
            }
            @Override
            public void getFailContent(String failedDescription) {
                // The failure text is shown followed by a fixed suffix.
                ToastFactory.getToast(mContext, failedDescription + "请求失败").show();
            }
        });
    }

    /**
     * 取消收藏
     * @param nid
     */
    public static void cancelCollect(String nid) {
        // Sends the same fields as collect but to the removal request, and resets the icon on
        // success.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("nid", nid);
        params.addBodyParameter("articleType", articletype);
        params.addBodyParameter("listImgtype", listimgtype);
        XutilsRequestUtil.requestParamsData(params, "https://u.portal.example/tybuc/newsCollect/delNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                if ("success".equals(jsonObject.getString("code"))) {
                    ToastFactory.getToast(mContext, "已取消收藏").show();
                    showImage.setImageResource(R.mipmap.news_collect_normal);
                } else {
                    ToastFactory.getToast(mContext, jsonObject.getString("msg")).show();
                }
            }
            @Override
            public void getFailContent(String failedDescription) {
                ToastFactory.getToast(mContext, "请求失败").show();
            }
        });
    }

    /**
     * 点赞
     * @param context
     * @param mToken 用户的token
     * @param mDocid   文章docid---当作nid
     * @param mTitle   文章标题
     * @param mPicture 文章图片
     * @param mUrl     文章点击url
     * @param mSource  ----文章的来源
     * @param cid  栏目的id
     * @param mArticletype   文章的布局类型
     * @param mShareUrl  点击后的分享url
     * @param aListimgtype  文章的类型
     * @param live_detail_collect 点赞图片的imageView
     */
    public static void setPraise(Context context, String mToken, String mDocid, String mTitle,
                                  String mPicture, String mUrl, String mSource, String cid, String mArticletype,
                                  String mShareUrl, String aListimgtype,ImageView live_detail_collect){
        // Same field setup as setCollect. Here the parameter cid shadows the static field, so the
        // next line must qualify it with the class name.
        mContext = context; token = mToken ; articletype = mArticletype ; listimgtype = aListimgtype ;
        docid = mDocid ; showImage = live_detail_collect ; title = mTitle ; source = mSource ;
        url = mUrl ; picture = mPicture ; shareUrl = mShareUrl ;
        NewsListCollectAndZan.cid = cid ;
        RequestParams params = new RequestParams();
        // The like chain starts at the nid lookup and never checks status, so it always tries to
        // like.
        params.addBodyParameter("wcmnid", docid);
        XutilsRequestUtil.requestParamsData(params, "http://u.portal.example/tybuc/news/getNewId.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject object = new JSONObject(result);
                // A nid in data goes straight to goToPraise. A reply without it, or with any other
                // code, registers the article first and then likes.
                if ("success".equalsIgnoreCase(object.getString("code"))) {
                    JSONObject obJson = (JSONObject) object.get("data");
                    if (obJson.has("nid")) {
                        goToPraise(obJson.getString("nid"));
                    } else {
                        praiseAddNews();
                    }
                } else {
                    praiseAddNews();
                }
            }
            @Override
            public void getFailContent(String failedDescription) {
                Logger.e("getNewsNidError", failedDescription);
                Toast.makeText(mContext, "网络不佳,请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 请求服务器,点赞
     * @param nid
     */
    public static void goToPraise(String nid) {
        // Only the nid and a fixed praisetype are posted; unlike collect, no user token is sent.
        RequestParams params = new RequestParams();
        params.addBodyParameter("praisetype", "0");
        params.addBodyParameter("nid", nid);
        XutilsRequestUtil.requestParamsData(params, "http://u.portal.example/tybuc/news/praiseNewWithoutAuth.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                if ("success".equals(jsonObject.getString("code"))) {
                    ToastFactory.getToast(mContext, "点赞成功").show();
                    // Only exactly "success" switches the icon to the selected like image.
                    showImage.setImageResource(R.mipmap.news_praise_selected);
                } else {
                    ToastFactory.getToast(mContext, jsonObject.getString("msg")).show();
                }
            }
            @Override
            public void getFailContent(String failedDescription) {
                Log.e("ErrorResult", failedDescription);
                ToastFactory.getToast(mContext, "请求失败").show();
            }
        });
    }

    /**
     * 点赞 时向服务 器添加 新闻,
     */
    public static void praiseAddNews(){
        // Same request body as collectAddNews; only the step taken after success differs.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("wcmnid", docid);
        requestParams.addBodyParameter("title", title);
        requestParams.addBodyParameter("picture", picture);
        requestParams.addBodyParameter("url", url);
        requestParams.addBodyParameter("source", source);
        requestParams.addBodyParameter("columnId", cid);
        requestParams.addBodyParameter("articleType", articletype);
        requestParams.addBodyParameter("shareUrl", shareUrl);
        requestParams.addBodyParameter("listImgType", listimgtype);
        XutilsRequestUtil.requestParamsData(requestParams, "http://u.portal.example/tybuc/news/addNew.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject object = new JSONObject(result) ;
                if("success".equalsIgnoreCase(object.getString("code"))){
                    // addNew.do returns the new nid in "data"
                    goToPraise(object.getString("data"));
                }else{
                    // The server's message is shown and no like is sent.
                    Toast.makeText(mContext,object.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }
            // A failed registration is dropped with no log or toast, so the user gets no feedback.
            @Override
            public void getFailContent(String failedDescription) {

            }
        });
    }
}
