/*
 * Shows one live news item. onCreate builds the three tab titles, then reads the launch Intent and
 * requests the item's JSON from its url. The response callback fills a LiveDetailBean and three
 * lists (live posts, talk entries and related news), and keeps ids, title and share fields in
 * members. It then starts the like/collect lookup and the comment topic lookup. Only inside that
 * callback does initView size the video player and wire the buttons, and iniVariable hand the
 * lists to three fragments behind a ViewPager with sliding tabs. Clicks go through onClick to
 * finish, like, collect, share or the comment dialog, and share results arrive through the
 * UMShareListener methods.
 */
package com.cn.weltero.news.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.DetailNewList;
import com.cn.weltero.news.bean.LiveDetailBean;
import com.cn.weltero.news.bean.LiveDetailCommentBean;
import com.cn.weltero.news.bean.LiveDetailLiveBean;
import com.cn.weltero.news.fragment.LiveDetailAboutFragment;
import com.cn.weltero.news.fragment.LiveDetailCommentFragment;
import com.cn.weltero.news.fragment.LiveDetailLiveFragment;
import com.cn.weltero.news.umeng.SettingListener;
import com.cn.weltero.news.umeng.UmengSharePopupwindow2;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.CySDKUtil;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.ToastFactory;
import com.cn.weltero.news.utils.UniversalImageLoadTool;
import com.cn.weltero.news.utils.XinWenDetailCollectAndZan;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.PingLunDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//直播资讯的详细页
public class LiveDetailActivity extends BaseActivity implements View.OnClickListener,UMShareListener,SettingListener{

    /**
     * Bound by ButterKnife.bind in onCreate, so this and every other bound view stays null until
     * that call; initView sizes this player to a 16:9 box.
     */
    @BindView(R.id.live_detail_jc_video)
    JCVideoPlayerStandard live_detail_jc_video;
    /**
     * Receives the item's docdesc text in initView.
     */
    @BindView(R.id.live_detail_jieshao)
    TextView live_detail_jieshao;
    /**
     * Tied to live_detail_pager in iniVariable; its labels come from MyPagerAdapter.getPageTitle.
     */
    @BindView(R.id.live_detail_sliding_tab)
    SlidingTabLayout live_detail_sliding_tab;
    @BindView(R.id.live_detail_pager)
    ViewPager live_detail_pager;
    @BindView(R.id.live_detail_back)
    ImageView live_detail_back;
    //评论
    @BindView(R.id.live_detail_comment)
    TextView live_detail_comment;
    @BindView(R.id.live_detail_zan)
    ImageView live_detail_zan;
    @BindView(R.id.live_detail_collect)
    ImageView live_detail_collect;
    @BindView(R.id.live_detail_share)
    ImageView live_detail_share;
    @BindView(R.id.live_detail_download)
    ImageView live_detail_download;


    /**
     * Fragments in tab order: live, comment, related. iniVariable fills it once and MyPagerAdapter
     * reads it, and the titles stay right only while this order matches titleList's.
     */
    private ArrayList<Fragment> mViews = new ArrayList<>();


    /**
     * Values passed to XinWenDetailCollectAndZan.getNewId. articleType, listImgType, picture and
     * url come from Intent extras; wcmnid (docid), title, source and columnid (cid) come from the
     * response.
     */
    public  String  articleType;
    public  String  listImgType;
    public  String  nid;
    public  String  columnid;
    public  String url;
    public  String wcmnid;
    public  String title;
    public  String source;
    public  String  picture;


    /**
     * Created in initView, in the same step that gives the share button its listener, so share()
     * only runs once the popup exists.
     */
    private UmengSharePopupwindow2 uShare;

    /**
     * Filled from the response: the title feeds both shareTitle and shareContent, sharelink the
     * url and shareimg the image. A key absent from the response leaves its field null.
     */
    private String shareTitle,shareContent,shareUrl,shareImg;
    /**
     * Read in initData with an empty string passed as the default; like and collect treat an empty
     * token as not logged in.
     */
    private String token;



    /**
     * The parse appends to the three lists below, and these same list objects go into the bean and
     * into the fragments' argument bundles.
     */
    private LiveDetailBean bean = new LiveDetailBean();
    private ArrayList<LiveDetailLiveBean> livecontents = new ArrayList<>();
    private ArrayList<LiveDetailCommentBean> talklist = new ArrayList<>();
    private ArrayList<DetailNewList> relnews = new ArrayList<>();



    //畅言的sdk配置和相关文件
    private CyanSdk sdk;
    /**
     * Document id and url that name the comment topic. cy_docUrl starts as the Intent url and is
     * replaced by the response url when that key is present.
     */
    private String cy_docId = "";
    private String cy_docUrl = "";
    private int count = 0;
    /**
     * Only comment() assigns this, from CySDKUtil.TOPIC_ID. iniVariable passes whatever it holds
     * at that moment to the comment fragment, which is 0 until comment() has run.
     */
    private long cy_topic_id;
    private long topicId;


    /**
     * Tab labels by position: 0 live, 1 comment, 2 related.
     */
    private List<Map<String, Object>> titleList = new ArrayList<Map<String, Object>>();

    /**
     * Order matters here: views must be bound before any use, and the comment SDK instance and tab
     * titles are ready before initData starts the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        ButterKnife.bind(this);
        sdk = CyanSdk.getInstance(this);
        getTitleInfo();
        initData();
    }

    private void initData() {
        token = (String) SharePreferences.getToken(this, "");

        Intent intent= getIntent();
        // The same extra seeds both the comment document url and the request url.
        cy_docUrl = intent.getStringExtra("url");
        url = intent.getStringExtra("url");
        articleType = intent.getStringExtra("type");
        picture = intent.getStringExtra("picture");
        listImgType = intent.getStringExtra("listImgType");

        // Returns at once; the rest of the screen is built when the request answers.
        getLiveData();
    }

    /**
     * Loads the item from url asynchronously. Everything that needs response data, including view
     * setup and the tab fragments, runs inside the success callback.
     */
    private void getLiveData() {
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String responseInfo) throws Exception {
                try {
                    JSONObject object = new JSONObject(responseInfo);
                    // A response without a "datas" object skips all parsing and both lookups, but
                    // still reaches initView and iniVariable with an empty bean and empty lists.
                    if (object.has("datas")){
                        JSONObject obj = object.getJSONObject("datas");
                        // docid feeds three places: the bean, the comment topic id and wcmnid for
                        // the like/collect lookup.
                        if (obj.has("docid")){
                            bean.setDocid(obj.getString("docid"));
                            cy_docId = obj.getString("docid");
                            wcmnid = obj.getString("docid");
                        }
                        if (obj.has("title")){
                            bean.setTitle(obj.getString("title"));
                            shareTitle = obj.getString("title");
                            shareContent = obj.getString("title");
                            title = obj.getString("title");
                        }
                        if (obj.has("cid")){
                            bean.setCid(obj.getString("cid"));
                            columnid = obj.getString("cid");
                        }
                        if (obj.has("author")){
                            bean.setAuthor(obj.getString("author"));
                        }
                        if (obj.has("source")){
                            bean.setSource(obj.getString("source"));
                            source = obj.getString("source");
                        }
                        if (obj.has("updatedate")){
                            bean.setUpdatedate(obj.getString("updatedate"));
                        }
                        if (obj.has("commentcount")){
                            bean.setCommentcount(obj.getString("commentcount"));
                        }
                        if (obj.has("likecount")){
                            bean.setLikecount(obj.getString("likecount"));
                        }
                        if (obj.has("url")){
                            bean.setUrl(obj.getString("url"));
                            cy_docUrl = obj.getString("url");
                        }
                        if (obj.has("sharelink")){
                            bean.setSharelink(obj.getString("sharelink"));
                            shareUrl = obj.getString("sharelink");
                        }
                        if (obj.has("shareimg")){
                            bean.setShareimg(obj.getString("shareimg"));
                            shareImg = obj.getString("shareimg");
                        }
                        if (obj.has("videourl")){
                            bean.setVideourl(obj.getString("videourl"));
                        }
                        if (obj.has("videocover")){
                            bean.setVideocover(obj.getString("videocover"));
                        }
                        if (obj.has("docdesc")){
                            bean.setDocdesc(obj.getString("docdesc"));
                        }
                        // Each live post copies only the keys present. An empty or missing
                        // "images" array leaves the post's images unset rather than an empty list.
                        if (obj.has("livecontents")){
                            JSONArray array_live= obj.getJSONArray("livecontents");
                            if (array_live.length()>0){
                                for (int j = 0;j<array_live.length();j++){
                                    // The cast throws ClassCastException for a non-object element,
                                    // and the JSONException catch below does not handle that.
                                    JSONObject object_live = (JSONObject)array_live.get(j);
                                    LiveDetailLiveBean bean_live = new LiveDetailLiveBean();
                                    if (object_live.has("icon")){
                                        bean_live.setIcon(object_live.getString("icon"));
                                    }
                                    if (object_live.has("content")){
                                        bean_live.setContent(object_live.getString("content"));
                                    }
                                    if (object_live.has("name")){
                                        bean_live.setName(object_live.getString("name"));
                                    }
                                    if (object_live.has("updatedate")){
                                        bean_live.setUpdatedate(object_live.getString("updatedate"));
                                    }
                                    if (object_live.has("videocover")){
                                        bean_live.setVideocover(object_live.getString("videocover"));
                                    }
                                    if (object_live.has("videourl")){
                                        bean_live.setVideourl(object_live.getString("videourl"));
                                    }
                                    if (object_live.has("images")){
                                        JSONArray array_live_img = object_live.getJSONArray("images");
                                        if (array_live_img.length()>0){
                                            ArrayList<String> live_imgs = new ArrayList<>();
                                            for (int m = 0;m<array_live_img.length();m++){
                                                // toString turns each element into text whether or
                                                // not it was a JSON string.
                                                live_imgs.add(array_live_img.get(m).toString());
                                            }
                                            bean_live.setImages(live_imgs);
                                        }
                                    }
                                    livecontents.add(bean_live);
                                }
                                // The bean shares the livecontents list itself, and the live
                                // fragment later receives the same list.
                                bean.setLivecontents(livecontents);

                            }
                        }

                        // Talk entries keep only icon, content and name.
                        if (obj.has("talklist")){
                            JSONArray array_talk= obj.getJSONArray("talklist");
                            if (array_talk.length()>0){
                                for (int j = 0;j<array_talk.length();j++){
                                    JSONObject object_talk = (JSONObject)array_talk.get(j);
                                    LiveDetailCommentBean bean_talk = new LiveDetailCommentBean();
                                    if (object_talk.has("icon")){
                                        bean_talk.setIcon(object_talk.getString("icon"));
                                    }
                                    if (object_talk.has("content")){
                                        bean_talk.setContent(object_talk.getString("content"));
                                    }
                                    if (object_talk.has("name")){
                                        bean_talk.setName(object_talk.getString("name"));
                                    }
                                    talklist.add(bean_talk);
                                }
                                bean.setTalklist(talklist);
                            }
                        }

                        // Unlike the blocks above, docid, title, cid, cname, url, updatedate,
                        // type, listtype, weburl and sharelink are read without has(). An entry
                        // missing any of them throws JSONException, which skips the remaining
                        // entries and both lookups below, while view setup still runs with what
                        // was parsed so far.
                        if (obj.has("relnews")){//相关新闻
                            JSONArray arry_news  = obj.getJSONArray("relnews");
                            if (arry_news.length()>0){
                                for (int i = 0;i<arry_news.length();i++){
                                    JSONObject objectnews = (JSONObject) arry_news.get(i);
                                    DetailNewList bean_news = new DetailNewList();
                                    bean_news.setDocid(objectnews.getString("docid"));
                                    bean_news.setTitle(objectnews.getString("title"));
                                    bean_news.setCid(objectnews.getString("cid"));
                                    bean_news.setCname(objectnews.getString("cname"));
                                    if (objectnews.has("limgs")){
                                        JSONArray array_new_img = objectnews.getJSONArray("limgs");
                                        if (array_new_img.length()>0){
                                            ArrayList<String> limgs = new ArrayList<>();
                                            for (int m = 0;m<array_new_img.length();m++){
                                                limgs.add(array_new_img.get(m).toString());
                                            }
                                            bean_news.setLimgs(limgs);
                                        }
                                    }
                                    bean_news.setUrl(objectnews.getString("url"));
                                    bean_news.setUpdatedate(objectnews.getString("updatedate"));
                                    bean_news.setType(objectnews.getString("type"));
                                    bean_news.setListtype(objectnews.getString("listtype"));
                                    bean_news.setWeburl(objectnews.getString("weburl"));
                                    bean_news.setSharelink(objectnews.getString("sharelink"));
                                    relnews.add(bean_news);
                                }
                                bean.setRelnews(relnews);
                            }
                        }

                        // Runs after every scalar field is parsed, because it takes wcmnid, title,
                        // source, columnid and shareUrl from them; it also receives the zan and
                        // collect views.
                        XinWenDetailCollectAndZan.getNewId(LiveDetailActivity.this,token,wcmnid,title,picture,url,source,columnid,articleType,shareUrl, listImgType,live_detail_zan,live_detail_collect );

                        // Starts the comment topic lookup with the document id and url parsed
                        // above.
                        CySDKUtil.getTopic_id(activity, cy_docId, cy_docUrl);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a full parse and after a caught JSONException alike. Any other
                // exception leaves the callback, since getResponseContent declares throws
                // Exception.
                initView();
                iniVariable();
            }

            @Override
            public void getFailContent(String ex) {
                ToastFactory.getToast(LiveDetailActivity.this, "网络异常,请稍后重试!").show();
            }
        });

    }

    /**
     * Must run after parsing because it reads the video fields from the bean.
     */
    private void initView() {
        uShare = new UmengSharePopupwindow2(this);
        uShare.setFocusable(true);
        uShare.setBackgroundDrawable(new BitmapDrawable());
        uShare.setUMShareListener(this);
        uShare.setOnSettingListener(this);
        uShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {  //添加pop窗口关闭事件

            }
        });


        // width comes from the base class. Integer division happens before multiplying, so a width
        // of 1080 gives 1080/16 = 67, then 67 * 9 = 603 rather than 607.
        ViewGroup.LayoutParams large_image_param = live_detail_jc_video.getLayoutParams();
        large_image_param.width = width;
        large_image_param.height = width/16*9;
        live_detail_jc_video.setLayoutParams(large_image_param);



        String vediocover = bean.getVideocover();
        String vedioUrl = bean.getVideourl();

        // The cover loads into the player's thumbnail only when it is non-empty, but the player is
        // set up with the video url either way.
        if (!vediocover.isEmpty()){
            UniversalImageLoadTool.disPlay(vediocover, live_detail_jc_video.thumbImageView, getApplicationContext());
        }
        live_detail_jc_video.setUp(vedioUrl, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
        live_detail_jieshao.setText(bean.getDocdesc());


        // Listeners attach only here, after the response, so taps before the data arrives do
        // nothing.
        live_detail_back.setOnClickListener(this);
        live_detail_zan.setOnClickListener(this);
        live_detail_collect.setOnClickListener(this);
        live_detail_share.setOnClickListener(this);
        live_detail_comment.setOnClickListener(this);


    }

    /**
     * Each map holds an id and a label, and MyPagerAdapter reads only "title".
     */
    private void getTitleInfo() {

        Map<String, Object> map = new HashMap<>();
        map.put("id", 0);
        map.put("title", "直播");
        titleList.add(map);

        map = new HashMap<>();
        map.put("id", 1);
        map.put("title", "评论");
        titleList.add(map);

        map = new HashMap<>();
        map.put("id", 2);
        map.put("title", "相关");
        titleList.add(map);
    }




    /**
     * Creates the three tab fragments, giving each its list under the key "arry", then attaches
     * the adapter.
     */
    private void iniVariable() {

        LiveDetailLiveFragment fragment_live = new LiveDetailLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("arry",livecontents);
        fragment_live.setArguments(bundle);
        mViews.add(fragment_live);

        LiveDetailCommentFragment fragment_comment = new LiveDetailCommentFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelableArrayList("arry",talklist);
        // The comment fragment also receives the document id, url and topic id alongside its talk
        // list.
        bundle2.putString("cy_docId",cy_docId);
        bundle2.putString("cy_docUrl",cy_docUrl);
        bundle2.putLong("cy_topic_id",cy_topic_id);
        fragment_comment.setArguments(bundle2);
        mViews.add(fragment_comment);

        LiveDetailAboutFragment fragment_about = new LiveDetailAboutFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putParcelableArrayList("arry",relnews);
        fragment_about.setArguments(bundle3);
        mViews.add(fragment_about);



        // The adapter is set first because the tab strip builds its tabs from the pager's adapter.
        live_detail_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        live_detail_sliding_tab.setViewPager(live_detail_pager);


    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through without action.
        switch (v.getId()){
            case R.id.live_detail_back:
                finish();
                break;
            case R.id.live_detail_zan://点赞
                // With a token, the static iszan flag picks the direction: "1" cancels the like
                // and anything else likes. Both calls pass the static nid, not a field of this
                // activity.
                if (token.isEmpty()) {
                    ToastFactory.getToast(this, "您还没有登录，请先登录！").show();
                } else if ("1".equals(XinWenDetailCollectAndZan.iszan)){//取消点赞
                    XinWenDetailCollectAndZan.cancleZan(this,live_detail_zan,token,XinWenDetailCollectAndZan.nid,articleType,listImgType);
                }else {//点赞
                    XinWenDetailCollectAndZan.zan(this,live_detail_zan,token,XinWenDetailCollectAndZan.nid,articleType,listImgType);
                }
                break;
            case R.id.live_detail_collect:
                // Liking and collecting need a non-empty token.
                if (token.isEmpty() || "".equals(token)) {
                    ToastFactory.getToast(this, "您还没有登录，请先登录！").show();
                } else if ("1".equals(XinWenDetailCollectAndZan.status)) {
                    XinWenDetailCollectAndZan.cancleCollect(this,live_detail_collect,token,XinWenDetailCollectAndZan.nid,articleType,listImgType);
                } else {
                    XinWenDetailCollectAndZan.collect(this,live_detail_collect,token,XinWenDetailCollectAndZan.nid,articleType,listImgType);
                }
                break;
            case R.id.live_detail_share:
                share();
                break;
            case R.id.live_detail_comment:
                //评论
                comment();
                break;
        }
    }

    //评论
    private void comment(){
        //拉起输入框
        cy_topic_id = CySDKUtil.TOPIC_ID;
        // Builds the input dialog with the topic id just read, then shows it and raises the
        // keyboard through static calls. After a post, the listener calls setCommentCount.
        new PingLunDialog(activity,cy_topic_id, new PingLunDialog.PriorityListener() {

            @Override
            public void refreshPriority() {
                setCommentCount();
            }
        }, 0, 1,bean.getDocid() ,bean.getTitle(),bean.getAuthor(),bean.getUpdatedate());
        PingLunDialog.showChangeDialog();
        PingLunDialog.popupInputMethodWindow();
    }

    private void setCommentCount() {
        // Requests this document's comment count by cy_docId and cy_docUrl, passing 0L as the
        // topic id argument.
        CyanSdk.getInstance(activity).getCommentCount(cy_docId, cy_docUrl, 0L, new CyanRequestListener<TopicCountResp>() {
            @Override
            public void onRequestSucceeded(TopicCountResp response) {

            }

            @Override
            public void onRequestFailed(CyanException e) {

            }
        });
    }


    /**
     * 分享方法
     */
    private void share() {
        // Loads the title, content, image and url into the popup first; all come from the response
        // and may be null.
        uShare.initShareParam(shareTitle, shareContent, shareImg, shareUrl);
        uShare.showPopupwindow("gone");
        View rootView = LayoutInflater.from(activity).inflate(R.layout.activity_live_detail, null);
        // Shows the popup anchored at the bottom centre.
        uShare.showAtLocation((View) rootView.findViewById(R.id.detail_lin), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Each share callback shows one toast, except onStart, which does nothing.
        ToastFactory.getToast(this,"分享成功").show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastFactory.getToast(this,"分享失败").show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastFactory.getToast(this,"分享取消").show();
    }

    @Override
    public void onSetting(String setting) {

    }

    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {



        }
    }



    /**
     * Serves mViews in order and labels each tab from titleList at the same position. getCount
     * follows mViews, so a fourth fragment would make getPageTitle index past titleList's three
     * entries.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titleList is assigned at declaration and never reassigned here, so the empty-string
            // branch is not taken.
            return titleList == null ? "" : titleList.get(position)
                    .get("title").toString();
        }

        @Override
        public Fragment getItem(int position) {
            return mViews.get(position);

        }


    }


}
