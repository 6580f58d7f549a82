/*
 * Hosts the app's main screen, where a bottom bar of four ImageView tabs switches among four
 * fragments that share one container and are shown or hidden rather than replaced. onCreate sets
 * up push, requests the welcome-image list, starts the location service, wires the tab clicks and
 * creates or re-finds the fragments by tag; init then wires the publish button and picks the first
 * visible fragment. Tab switches and publishing need a user cached in MyApplication; otherwise one
 * shared AlertDialog.Builder offers login. Every onResume reloads the user from the server, and a
 * non-empty welcome-image list feeds an AsyncTask that saves each image into app files.
 */
package com.telrevan.cncvalley.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.beans.WelcomeImg;
import com.telrevan.cncvalley.fragment.ProjectFragment;
import com.telrevan.cncvalley.fragment.ShouyeFragmentMain;
import com.telrevan.cncvalley.fragment.WodeFragmentMain;
import com.telrevan.cncvalley.fragment.ZixunFragmentMain;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.service.LocateService;
import com.telrevan.cncvalley.service.TagAliasOperatorHelper;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.telrevan.cncvalley.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity {


    private FragmentManager fmanager;
    private ImageView radio1, radio2, radio3, radio4;
    private ShouyeFragmentMain f1 = null;
    private ZixunFragmentMain f3 = null;
    private ProjectFragment f2 = null;
    private WodeFragmentMain f4 = null;
    private ArrayList<WelcomeImg> welcomImgBean;
    private String welcomeImageName = "welcomeImg";
    /**
     * Fragment tags. The index matches the tab order and the values stored in position, so
     * TAG[position] names the fragment to show.
     */
    private String[] TAG = {"首页", "项目", "咨询", "我的"};
    /**
     * Set by the first back press and cleared by a timer 1500 ms later, so onBackPressed exits
     * only when a second press comes within that window.
     */
    private boolean twoPressed = false;
    /**
     * Index 0 to 3 into TAG, written by the tab listeners and the logout callback before each
     * showFragment call.
     */
    int position = 0;
    /**
     * True between onResume and onPause; public and static so it can be read without a reference
     * to this activity.
     */
    public static boolean isForeground = false;

    @Override
    public void onStart() {
        super.onStart();
        if (MyApplication.needExit) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Initialises the push SDK before addAlias hands the user id to the push helper.
        JPushInterface.init(this);
        JPushInterface.setDebugMode(true);
        addAlias();
        getWelcomeImgApi();
        //定位，保存首页、项目和发布读取的位置
        startService(new Intent(this, LocateService.class));
        fmanager = getSupportFragmentManager();
        radio1 = (ImageView) findViewById(R.id.radio1);
        radio2 = (ImageView) findViewById(R.id.radio2);
        radio3 = (ImageView) findViewById(R.id.radio3);
        radio4 = (ImageView) findViewById(R.id.radio4);
        // The first tab starts highlighted, matching the first fragment that init shows when no
        // "change" extra is present.
        radio1.setImageResource(R.mipmap.tab_shouye2);
        // All four tab listeners follow one pattern: without a cached user they open the login
        // dialog; otherwise they switch the clicked icon to its "2" image and the rest to "1",
        // store the tab index, close the project fragment's popup and show the chosen fragment.
        radio1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (MyApplication.getUserInfo() == null) {
                    showLogin();
                } else {
                    radio1.setImageResource(R.mipmap.tab_shouye2);
                    radio2.setImageResource(R.mipmap.tab_shangcheng1);
                    radio3.setImageResource(R.mipmap.tab_zixun1);
                    radio4.setImageResource(R.mipmap.tab_wode1);
                    position = 0;
                    // Called on every tab switch, whichever tab was active, so a popup from the
                    // project fragment is closed before its fragment is hidden.
                    f2.dismissPopup();
                    showFragment();
                }
            }
        });
        radio2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (MyApplication.getUserInfo() == null) {
                    showLogin();
                } else {
                    radio1.setImageResource(R.mipmap.tab_shouye1);
                    radio2.setImageResource(R.mipmap.tab_shangcheng2);
                    radio3.setImageResource(R.mipmap.tab_zixun1);
                    radio4.setImageResource(R.mipmap.tab_wode1);
                    position = 1;
                    f2.dismissPopup();
                    showFragment();

                }
            }
        });
        radio3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MyApplication.getUserInfo() == null) {
                    showLogin();
                } else {
                    radio1.setImageResource(R.mipmap.tab_shouye1);
                    radio2.setImageResource(R.mipmap.tab_shangcheng1);
                    radio3.setImageResource(R.mipmap.tab_zixun2);
                    radio4.setImageResource(R.mipmap.tab_wode1);
                    position = 2;
                    f2.dismissPopup();
                    showFragment();

                }

            }
        });

        radio4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MyApplication.getUserInfo() == null) {
                    showLogin();
                } else {
                    radio1.setImageResource(R.mipmap.tab_shouye1);
                    radio2.setImageResource(R.mipmap.tab_shangcheng1);
                    radio3.setImageResource(R.mipmap.tab_zixun1);
                    radio4.setImageResource(R.mipmap.tab_wode2);
                    position = 3;
                    f2.dismissPopup();
                    showFragment();

                }
            }
        });
        // On first creation the four fragments are added under their tags in separate
        // transactions. After recreation the FragmentManager restores them itself, so they are
        // found by the same tags instead of being added again.
        if (savedInstanceState == null) {
            f1 = ShouyeFragmentMain.getInstance();
            f2 = new ProjectFragment();
            f3 = ZixunFragmentMain.getInstance();
            f4 = WodeFragmentMain.getInstance();
            fmanager.beginTransaction().add(R.id.content, f1, TAG[0]).commit();
            fmanager.beginTransaction().add(R.id.content, f2, TAG[1]).commit();
            fmanager.beginTransaction().add(R.id.content, f3, TAG[2]).commit();
            fmanager.beginTransaction().add(R.id.content, f4, TAG[3]).commit();

        } else {

            f1 = (ShouyeFragmentMain) fmanager.findFragmentByTag(TAG[0]);
            f2 = (ProjectFragment) fmanager.findFragmentByTag(TAG[1]);
            f3 = (ZixunFragmentMain) fmanager.findFragmentByTag(TAG[2]);
            f4 = (WodeFragmentMain) fmanager.findFragmentByTag(TAG[3]);


        }

        // After logout the screen returns to the first tab: its icon is highlighted, the fourth
        // tab's icon is reset and position 0 is shown.
        f4.setLogOut(new WodeFragmentMain.LogOut() {
            @Override
            public void logout() {
                radio1.setImageResource(R.mipmap.tab_shouye2);
                radio4.setImageResource(R.mipmap.tab_wode1);
                position = 0;
                f2.dismissPopup();
                showFragment();
            }
        });

        // Must run after f1 to f4 are assigned, because init hides and shows them.
        init();
    }


    //添加别名
    private void addAlias() {
        // The shared sequence number is raised before each request and passed with it. When no
        // user is cached the number still advances but nothing is sent.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        TagAliasOperatorHelper.sequence++;
        if (MyApplication.getUserInfo() != null) {
            tagAliasBean.alias = MyApplication.getUserInfo().getId();
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
        }

    }


    @Override
    protected void onPause() {
        isForeground = false;

        super.onPause();
    }

    private void init() {

        findViewById(R.id.dragImg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MyApplication.getUserInfo() == null) {
                    showToast("请先登录");
                } else {
                    // Plan "0" opens the verification dialog, "1" shows a toast that the data is
                    // under review, and any other value opens IssueProjectActivity.
                    if (MyApplication.getUserInfo().getPlan().equals("0")) {

                        renZheng();

                    } else if (MyApplication.getUserInfo().getPlan().equals("1")) {
                        showToast("您的资料正在认证，暂不能发布项目");
                    } else {
                        startActivity(new Intent(MainActivity.this, IssueProjectActivity.class));
                    }
                }


            }
        });
        // Any non-null "change" extra opens on the fourth fragment; without it the first fragment
        // is shown. Either way the other three are hidden in the same transaction.
        if (getIntent().getStringExtra("change") == null) {
            fmanager.beginTransaction().hide(f2).hide(f3).hide(f4).show(f1)
                    .commit();
        } else {
            fmanager.beginTransaction().hide(f1).hide(f2).hide(f3).show(f4)
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // Runs on every resume, so returning from login or verification reloads the cached user
        // and its plan value.
        getUserInfo();
    }

    // 获取用户信息
    private void getUserInfo() {
        if (MyApplication.getUserInfo() != null) {
            // The request uses the id of the user already cached, so it is skipped entirely when
            // nobody is logged in.
            final Call<BaseModel<UserInfoModel>> call = NetConfig.create(UserAPI.UserLoginRelated.class).getUserInfo(MyApplication.getUserInfo().getId());
            call.enqueue(new CustomCallBack<BaseModel<UserInfoModel>>() {

                @Override
                public void response(Response<BaseModel<UserInfoModel>> response) {

                    // On success the new data is saved to preferences, replaces the copy in
                    // MyApplication and redraws the fourth fragment. A failure is ignored and the
                    // old cached user stays.
                    if (response.body().isSuccess()) {
                        PreferenceHelper.saveUserInfo(response.body().getData());
                        UserInfoModel userInfo = response.body().getData();
                        MyApplication.setUserInfo(userInfo);
                        f4.refreshPage();
                    }

                }

                @Override
                public void failure(Throwable t) {
                }
            });
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        return super.onKeyDown(keyCode, event);
    }


    /**
     * Called only from the welcome-image response, after the list is known to be non-empty.
     */
    private void getWelcomeImg() {
        //需要启动异步保存图片
        new SaveWelcomeImage().execute();
    }

    /**
     * Downloads each welcome image in list order into the app's files directory as
     * welcomeImageName plus its index, for example welcomeImg0 and welcomeImg1. Any exception ends
     * the loop quietly, so images after the failing one are not written.
     */
    private class SaveWelcomeImage extends AsyncTask<String, Void, String> {
        File file;


        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                for (int i = 0; i < welcomImgBean.size(); i++) {
                    File file = new File(getFilesDir(), welcomeImageName + i);// 图片储存路径
                    InputStream inputStream = null;
                    URL url = new URL(welcomImgBean.get(i).getB_img());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // 20 * 1000 gives a 20-second connect timeout.
                    conn.setConnectTimeout(20 * 1000);
                    if (conn.getResponseCode() == 200) {
                        inputStream = conn.getInputStream();
                    }

                    // Copies the response into the file in 4096-byte chunks until read returns -1.
                    byte buffer[] = new byte[1024 * 4];
                    FileOutputStream outStream = new FileOutputStream(file);
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    outStream.close();
                }
            } catch (Exception e) {

            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs after doInBackground returns, even when a download failed, because exceptions
            // are caught there. It stores the first entry's b_time under "welcom_img_date", apart
            // from the "welcome_img_new_date" key written when the list arrived.
            PreferenceUtils.saveData(MainActivity.this, "welcom_img_date", null, welcomImgBean.get(0).getB_time());
        }
    }

    @Override
    public void onBackPressed() {

        // A second press inside the window ends the process at once instead of finishing the
        // activity.
        if (twoPressed) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            Toast.makeText(this, "再按一次退出.", Toast.LENGTH_SHORT).show();
            twoPressed = true;
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    twoPressed = false;
                }
            };
            // Clears the flag on the timer's thread after 1500 ms. For example, presses at 0 s and
            // 1.0 s exit, while presses at 0 s and 2.0 s show the toast twice.
            timer.schedule(task, 1500);
        }
    }


    private AlertDialog.Builder builder;

    /**
     * Opened by any tab click while no user is cached; the message is set to null to clear the one
     * left by renZheng.
     */
    private void showLogin() {
        // One builder is shared by the login and verification dialogs. Each call sets its title,
        // message and buttons again before showing.
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("您还未登录，请先登录").setMessage(null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Returning from the login screen triggers onResume, which reloads user
                        // info if a user is now cached.
                        MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActivity.class));

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();

                    }
                }).show();

    }

    /**
     * Looks the fragments up by tag rather than using the fields, hides all four and shows
     * TAG[position] in one transaction, so the chosen fragment ends up the only one visible. For
     * example, position 2 shows the fragment tagged TAG[2].
     */
    private void showFragment() {

        fmanager.beginTransaction().hide(fmanager.findFragmentByTag(TAG[0]))
                .hide(fmanager.findFragmentByTag(TAG[1])).hide(fmanager.findFragmentByTag(TAG[2]))
                .hide(fmanager.findFragmentByTag(TAG[3])).show(fmanager.findFragmentByTag(TAG[position])).commit();

    }

    /**
     * Reuses the builder from showLogin and sets every part again, including the message that
     * showLogin cleared.
     */
    private void renZheng() {

        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("身份认证").setMessage("现在去认证吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(MainActivity.this, ChooseVerifyActivity.class));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();

                    }
                }).show();

    }

    /**
     * 获取欢迎页
     */
    private void getWelcomeImgApi() {
        // Called once from onCreate; the response decides whether any welcome images are
        // downloaded on this launch.
        final Call<BaseModel<ArrayList<WelcomeImg>>> call = NetConfig.create(ProjectAPI.GetWelcomeImgApi.class).getWelcomeImg();
        call.enqueue(new CustomCallBack<BaseModel<ArrayList<WelcomeImg>>>() {

            @Override
            public void response(Response<BaseModel<ArrayList<WelcomeImg>>> response) {
                // Only the first entry's b_time is stored, under "welcome_img_new_date", and
                // nothing is stored or downloaded when the list is empty.
                welcomImgBean = response.body().getData();
                if (welcomImgBean.size() > 0) {
                    PreferenceUtils.saveData(MainActivity.this, "welcome_img_new_date", null, welcomImgBean.get(0).getB_time());
                    getWelcomeImg();
                }

            }

            @Override
            public void failure(Throwable t) {
                // A failed request is ignored, so no dates are saved and no images are downloaded
                // on this launch.
                System.out.print("");
            }
        });
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
