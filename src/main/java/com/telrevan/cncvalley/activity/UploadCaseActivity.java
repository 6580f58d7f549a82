/*
 * Builds and submits a case record from a form with name, brand, system brand, device type, alarm
 * number, remarks, and attached pictures and videos. When started with a caseId, the screen first
 * fetches that case and fills the form and media tiles from it. Picker screens return their
 * choices through onActivityResult. Pictures go through the image selector, then the doodle
 * editor, then upload; videos go through a system chooser, a path lookup, then upload. Each
 * returned server string is appended to upImgStringS or videoUriString, each tile's delete button
 * cuts its tag back out, and upCase sends those strings with the form fields as one multipart map.
 */
package com.telrevan.cncvalley.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.forward.androids.utils.LogUtil;
import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.imageselector.ImageSelectorActivity;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.CaseDetail;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.ToastUtils;
import com.telrevan.cncvalley.utils.ToolUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class UploadCaseActivity extends BaseActivity{

	private RelativeLayout pinpai_layout,device_type_layout,xitong_pinpai_layout;
	private TextView pinpai_text,device_type_text,xitong_pinpai_text,submit_case_btn;
	/**
	 * Accumulated media URLs from uploads and from a restored case; upCase sends each as a single
	 * text part, and only when it is nonempty.
	 */
	private String upImgStringS = "", videoUriString = "";
	private ImageView up_load_pic,up_load_video;
	private LinearLayout pic_layout;
	/**
	 * taskid, id and type feed upCase's optional parts; caseId switches initView into edit mode.
	 */
	private String id,type,taskId,caseId,taskid = "",maintenanceid = "",alarmid = "";
	private EditText input_casename,input_baojinnum,input_beizhu;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Case fetched by getCaseDetai; it is null until that response arrives, and initData runs only
	 * after a nonnull check.
	 */
	private CaseDetail data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_upload_case);
		// type picks the key under which upCase sends id: "1" gives alarmid and "2" gives
		// maintenanceid.
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		taskId = getIntent().getStringExtra("taskId");
		taskid = getIntent().getStringExtra("taskId");
		caseId = getIntent().getStringExtra("caseId");
		setCenterTitle("上传案例");
		initView();
		// Asks for camera permission at start on API 23+, without waiting on the answer.
		allowCameraAuthority();
	}
	/**
	 * Copies the fetched case into the form and rebuilds one tile per stored image and video URL,
	 * keeping each URL as the tile's tag.
	 */
	private void initData(){
		input_casename.setText(data.getTitle());
		pinpai_text.setText(data.getA_brand());
		device_type_text.setText(data.getA_type());
		if (data.getA_content() != null){
			input_beizhu.setText(data.getA_content());
		}
		if (data.getA_alarm() != null){
			input_baojinnum.setText(data.getA_alarm());
		}
		if (data.getA_video() != null){
			// split drops trailing empty pieces, and the check at 107 skips inner ones; for
			// example "a,,b," yields "a", "", "b" and so builds two tiles.
			String[] videosUrl = data.getA_video().split(",");
			videoUriString = data.getA_video();
			// upVideo appends "url,", so the last stored URL gets its comma too
			if (!videoUriString.isEmpty() && !videoUriString.endsWith(",")) {
				videoUriString += ",";
			}
			for (int i = 0;i < videosUrl.length;i++){
				if (!"".equals(videosUrl[i])){

					final View commentPicLayout = LayoutInflater.from(this).inflate(
							R.layout.item_vedio, null);
					ImageView iv_delete = (ImageView) commentPicLayout
							.findViewById(R.id.iv_delete);
					JCVideoPlayerStandard videoView = (JCVideoPlayerStandard) commentPicLayout.findViewById(R.id.video);
					// The delete handler reads the URL back from this tag.
					commentPicLayout.setTag(videosUrl[i]);
					iv_delete.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							String removeUrl = (String)commentPicLayout.getTag();
							// Only the URL text is cut, so "a,b," minus "a" leaves ",b,".
							videoUriString = videoUriString.replace(removeUrl,"");
							pic_layout.removeView(commentPicLayout);
						}
					});
					videoView.setUp(videosUrl[i],1);
					pic_layout.addView(commentPicLayout);
					// Clicking the start button begins playback as soon as the tile is shown.
					videoView.startButton.performClick();
				}
			}
		}
		if (data.getA_img() != null){
			String[] imgUrls = data.getA_img().split(",");
			upImgStringS = data.getA_img();
			// upImg appends "url," and a delete cuts "url,", so the last stored URL gets its comma too
			if (!upImgStringS.isEmpty() && !upImgStringS.endsWith(",")) {
				upImgStringS += ",";
			}
			for (int i = 0;i < imgUrls.length;i++){
				if (!"".equals(imgUrls[i])){
					final View commentPicLayout = LayoutInflater.from(this).inflate(
							R.layout.pic_item, null);
					ImageView pic = (ImageView) commentPicLayout
							.findViewById(R.id.comment_pic);
					ImageView delete = (ImageView) commentPicLayout
							.findViewById(R.id.iv_delete);
					RelativeLayout container_layout = (RelativeLayout) commentPicLayout
							.findViewById(R.id.container_layout);
					// Replaces the container's inflated params with wrap_content in both
					// directions.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					container_layout.setLayoutParams(layoutParams);
					commentPicLayout.setTag(imgUrls[i]);
					// Shows the placeholder while loading and on error; DiskCacheStrategy.NONE
					// skips the disk cache, so each load fetches again.
					Glide.with(this).load(imgUrls[i])
							.error(R.mipmap.img_holder)
							.placeholder(R.mipmap.img_holder)
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.into(pic);
					pic_layout.addView(commentPicLayout);
					delete.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							String removeUri = (String)commentPicLayout.getTag();
							// Restored images are removed together with their trailing comma.
							upImgStringS = upImgStringS.replace(removeUri+",","");
							pic_layout.removeView(commentPicLayout);
						}
					});
				}
			}
		}
	}
	/**
	 * Binds views, starts the detail fetch in edit mode, and wires every click handler; each
	 * picker uses its own request code, which onActivityResult routes on.
	 */
	private void initView() {
		pinpai_layout = (RelativeLayout)findViewById(R.id.pinpai_layout);
		xitong_pinpai_layout = (RelativeLayout)findViewById(R.id.xitong_pinpai_layout);
		device_type_layout = (RelativeLayout)findViewById(R.id.device_type_layout);
		pinpai_text = (TextView)findViewById(R.id.pinpai_text);
		xitong_pinpai_text = (TextView)findViewById(R.id.xitong_pinpai_text);
		device_type_text = (TextView)findViewById(R.id.device_type_text);
		up_load_pic = (ImageView)findViewById(R.id.up_load_pic);
		up_load_video = (ImageView)findViewById(R.id.up_load_video);
		pic_layout = (LinearLayout)findViewById(R.id.pic_layout);
		submit_case_btn = (TextView)findViewById(R.id.submit_case_btn);
		input_casename = (EditText)findViewById(R.id.input_casename);
		input_baojinnum = (EditText)findViewById(R.id.input_baojinnum);
		input_beizhu = (EditText)findViewById(R.id.input_beizhu);
		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refreshview);
		// Swiping is disabled, so setRefreshing calls only show a busy spinner during network
		// calls.
		refreshLayout.setEnabled(false);


		if (caseId != null){
			HashMap<String, RequestBody> paraMap = new HashMap();
			// Needs MyApplication.getUserInfo() to be nonnull here and in upCase.
			paraMap.put("userid", RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
			paraMap.put("caseid", RequestBodyUtil.getTextBody(caseId));
			getCaseDetai(paraMap);
		}



		up_load_pic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Below API 23, permissions are granted at install, so the picker opens directly.
				// If permission is missing, the user is asked and must tap again once it is
				// granted.
				if (Build.VERSION.SDK_INT >= 23) {
					// 进行权限请求
					if (ContextCompat.checkSelfPermission(UploadCaseActivity.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(UploadCaseActivity.this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								123);
						ToastUtils.showToast(UploadCaseActivity.this, "请确认是否给了相应权限");
					}
					else {
						// Result code 100 leads into the doodle editor in onActivityResult.
						ImageSelectorActivity
							.startActivityForResult(100, UploadCaseActivity.this, null, false);

					}
				}
				else {
					ImageSelectorActivity
							.startActivityForResult(100, UploadCaseActivity.this, null, false);

				}

			}
		});
		up_load_video.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ContextCompat.checkSelfPermission(UploadCaseActivity.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(UploadCaseActivity.this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							123);
					ToastUtils.showToast(UploadCaseActivity.this, "请确认是否给了相应权限");
				}else {
					Intent target = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					target.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"video/*");

					Intent intent = Intent.createChooser(target, "选择要导入的视频");
					startActivityForResult(intent, 108);
				}

			}
		});


		// Opens the same selector as xitong_pinpai_layout; only the request code differs, 1012
		// filling pinpai_text and 1015 filling xitong_pinpai_text.
		pinpai_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(UploadCaseActivity.this, SelectActivity.class)
						.putExtra("title", "选择系统品牌")
						.putExtra("type",3), 1012);
			}
		});
		xitong_pinpai_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(UploadCaseActivity.this, SelectActivity.class)
						.putExtra("title", "选择系统品牌")
						.putExtra("type",3), 1015);
			}
		});
		device_type_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Result 1013 fills device_type_text.
				startActivityForResult(new Intent(UploadCaseActivity.this, ZixunSelectActivity.class)
						.putExtra("title", "选择设备")
						.putExtra("type",2), 1013);
			}
		});
		submit_case_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks name, brand and device type in that order, and only the first empty one
				// is reported. Only exact emptiness is tested, so a lone space passes.
				if ("".equals(input_casename.getText().toString())) {
					ToastUtils.showToast(UploadCaseActivity.this, "请输入案例名称");
				} else if ("".equals(pinpai_text.getText().toString())) {
					ToastUtils.showToast(UploadCaseActivity.this, "请选择品牌");
				} else if ("".equals(device_type_text.getText().toString())) {
					ToastUtils.showToast(UploadCaseActivity.this, "请选择设备类型");
				}
				else {
					upCase();
				}
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles two groups: selector results carrying "RESULT", and the picture and video chain
		// keyed by 100, 102 and 108.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Assumes data is nonnull whenever the result is OK; for codes 100, 102 and 108 the
			// switch matches no case and resultStr goes unused.
			String resultStr = data.getStringExtra("RESULT");
			switch (requestCode) {
				case 1012:
					pinpai_text.setText(resultStr);
					break;
				case 1015:
					xitong_pinpai_text.setText(resultStr);
					break;
				case 1013:
					device_type_text.setText(resultStr);
					break;


				default:
					break;
			}
		}
		//选择图片返回
		if (requestCode == 100
				&& resultCode == Activity.RESULT_OK) {
			if (data != null) {
				ArrayList<String> list = data
						.getStringArrayListExtra("key_path");
				// Only the first selected path is edited, even if several come back.
				if (list != null && list.size() > 0) {
					LogUtil.d("Doodle", list.get(0));

					DoodleParams params = new DoodleParams();
					params.mIsFullScreen = true;
					params.mImagePath = list.get(0);
					params.mPaintUnitSize = 6.0f;
					// Code 102 returns the edited image's path.
					DoodleActivity.startActivityForResult(UploadCaseActivity.this, params, 102);
				}

			}
		} else if (requestCode == 102
				&& resultCode == RESULT_OK) {
			if (data != null) {
				if (resultCode == RESULT_OK) {
					String path = data.getStringExtra("key_image_path");
					if (!TextUtils.isEmpty(path)) {

						Uri uri = Uri.fromFile(new File(path));
						// If decoding throws IOException, bitmap stays null and the tile shows no
						// image, but the upload still proceeds with the path.
						Bitmap bitmap = null;
						try {
							bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
						} catch (IOException e) {
							e.printStackTrace();
						}
						ToolUtil.getDisplayWidth(UploadCaseActivity.this);
						final View commentPicLayout = LayoutInflater.from(this).inflate(
								R.layout.pic_item, null);
						ImageView pic = (ImageView) commentPicLayout
								.findViewById(R.id.comment_pic);
						ImageView delete = (ImageView) commentPicLayout
								.findViewById(R.id.iv_delete);
						RelativeLayout container_layout = (RelativeLayout) commentPicLayout
								.findViewById(R.id.container_layout);
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						container_layout.setLayoutParams(layoutParams);

						pic.setImageBitmap(bitmap);

						// 上传图片
						upImg(path,commentPicLayout);
						// The tile is attached right after the upload is queued; upImg's response
						// treats a tile with no parent as already deleted.
						pic_layout.addView(commentPicLayout);
						delete.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								String removeUri = (String)commentPicLayout.getTag();
								// This removes the URL without a comma, matching how upImg appends
								// server data without a separator. No tag yet: the upload still runs.
								if (removeUri != null) {
									upImgStringS = upImgStringS.replace(removeUri,"");
								}
								pic_layout.removeView(commentPicLayout);
							}
						});
					}
				} else if (resultCode == -111) {
					Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
				}
			}
		}
		else if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
			// getRealFilePath returns null for schemes it cannot resolve or when the media row
			// lacks a path.
			Uri uri = data.getData();
			String path = getRealFilePath(UploadCaseActivity.this,uri);
			if (path == null) {
				ToastUtils.showToast(UploadCaseActivity.this, "无法读取该视频");
			} else {
				upVideo(path);
			}
		}
	}

	// 相机权限
	private void allowCameraAuthority() {
		if (Build.VERSION.SDK_INT >= 23) {
			// 进行权限请求
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.CAMERA},
						123);

			}
		}
	}

	// 上传图片
	private void upImg(String uri,final View commentPicLayout) {

		// The spinner stays on until either callback turns it off.
		refreshLayout.setRefreshing(true);
		File file = new File(uri);
		// The file is always labelled image/png and sent as the "img" part, whatever its real
		// format.
		RequestBody requestFile =
				RequestBody.create(MediaType.parse("image/png"), file);
		MultipartBody.Part body =  MultipartBody.Part.createFormData("img", file.getName(), requestFile);
		Call<BaseModel<String>> call = NetConfig.create(UserAPI.Authentication.class).upImg(body);
		call.enqueue(new CustomCallBack<BaseModel<String>>() {

			@Override
			public void response(Response<BaseModel<String>> response) {
				// The server's returned string is appended as is, with no separator added here,
				// unless the picture was deleted while it uploaded.
				if (commentPicLayout.getParent() != null) {
					upImgStringS = upImgStringS+response.body().getData();
				}
				// The tag is set even for a detached tile, so the delete handler always has the
				// server string to remove.
				commentPicLayout.setTag(response.body().getData());
				refreshLayout.setRefreshing(false);
			}

			@Override
			public void failure(Throwable t) {
				refreshLayout.setRefreshing(false);
				// Drops the tile on failure; if the user already deleted it, removeView does
				// nothing.
				pic_layout.removeView(commentPicLayout);
				ToastUtils.showToast(UploadCaseActivity.this, "图片上传失败");
			}

		});

	}


	// 上传案例
	private void upCase() {

		HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
		map.put("a_userid", RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
		map.put("title", RequestBodyUtil.getTextBody(input_casename.getText().toString()));
		map.put("a_type", RequestBodyUtil.getTextBody(device_type_text.getText().toString()));
		map.put("a_brand", RequestBodyUtil.getTextBody(pinpai_text.getText().toString()));

		if (!"".equals(input_baojinnum.getText().toString())) {
			map.put("a_alarm", RequestBodyUtil.getTextBody(input_baojinnum.getText().toString()));
		}
		if (!"".equals(input_beizhu.getText().toString())) {
			map.put("a_content", RequestBodyUtil.getTextBody(input_beizhu.getText().toString()));

		}
		if (!"".equals(upImgStringS)) {
			map.put("a_img", RequestBodyUtil.getTextBody(upImgStringS));

		}
		if (caseId != null) {
			// editid makes the request update caseId instead of creating a new case.
			map.put("editid", RequestBodyUtil.getTextBody(caseId));
		}
		// A null taskid fails the second test, since "".equals(null) is false.
		if (!"".equals(taskid) && taskid != null) {
			map.put("taskid", RequestBodyUtil.getTextBody(taskid));
		}
		if (id != null && type != null) {
			// For example, type "2" with id "7" sends maintenanceid=7; any other type sends
			// neither key.
			switch (type) {
				case "1":
					map.put("alarmid", RequestBodyUtil.getTextBody(id));
					break;
				case "2":
					map.put("maintenanceid", RequestBodyUtil.getTextBody(id));
					break;

				default:
					break;
			}
		}
		if (!"".equals(videoUriString)) {
			map.put("a_video", RequestBodyUtil.getTextBody(videoUriString));

		}

		Call<BaseModel> call = NetConfig.create(ProjectAPI.UpLoadCaseApi.class).upCase(map);
		call.enqueue(new CustomCallBack<BaseModel>() {

			@Override
			public void response(Response<BaseModel> response) {
				ToastUtils.showToast(UploadCaseActivity.this, "案例上传成功");
				// Closes the screen whenever CustomCallBack delivers a response; the form stays
				// open on failure so the user can retry.
				finish();

			}

			@Override
			public void failure(Throwable t) {
				ToastUtils.showToast(UploadCaseActivity.this, "案例上传失败");

			}
		});
	}

	/**
	 * Uploads one video through the same endpoint and "img" part as pictures, then builds its tile
	 * from the response.
	 */
	private void upVideo(String uri) {
		refreshLayout.setRefreshing(true);
		File file = new File(uri);
		RequestBody requestFile =
				RequestBody.create(MediaType.parse("multipart/form-data"), file);
		MultipartBody.Part body =  MultipartBody.Part.createFormData("img", file.getName(), requestFile);
		Call<BaseModel<String>> call = NetConfig.create(UserAPI.Authentication.class).upImg(body);
		call.enqueue(new CustomCallBack<BaseModel<String>>() {

			@Override
			public void response(Response<BaseModel<String>> response) {
				refreshLayout.setRefreshing(false);
				// The whole returned string is appended and used as the tag, but only its first
				// comma-separated piece is played. For example, "u," appends "u," and plays "u".
				String[] videoString = response.body().getData().split(",");
				videoUriString = videoUriString+response.body().getData();
				System.out.print(videoUriString);
				final View commentPicLayout = LayoutInflater.from(UploadCaseActivity.this).inflate(
						R.layout.item_vedio, null);
				ImageView iv_delete = (ImageView) commentPicLayout
						.findViewById(R.id.iv_delete);
				JCVideoPlayerStandard videoView = (JCVideoPlayerStandard) commentPicLayout.findViewById(R.id.video);
				commentPicLayout.setTag(response.body().getData());
				iv_delete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String removeUrl = (String)commentPicLayout.getTag();
						videoUriString = videoUriString.replace(removeUrl,"");
						pic_layout.removeView(commentPicLayout);
					}
				});
				videoView.setUp(videoString[0],1);
				pic_layout.addView(commentPicLayout);
				videoView.startButton.performClick();


			}

			@Override
			public void failure(Throwable t) {
				// On failure only the spinner stops: no tile is added and no message is shown.
				refreshLayout.setRefreshing(false);
			}

		});
	}

	/**
	 * 根据uri获取文件所在路径
	 */
	public static String getRealFilePath(final Context context, final Uri uri) {
		// A null or file scheme uses the URI path as is; a content scheme reads the DATA column of
		// the first row; any other scheme returns null.
		if (null == uri) return null;
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			// A null cursor, no row or a missing column all leave data null.
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				// The cursor is closed whether or not a row was found.
				cursor.close();
			}
		}
		return data;
	}


	/**
	 * Fetches an existing case for editing and fills the form with it.
	 */
	private void getCaseDetai(HashMap<String, RequestBody> map){
		refreshLayout.setRefreshing(true);
		Call<BaseModel<CaseDetail>> call = NetConfig.create(ProjectAPI.GetCaseDetai.class).getCaseDetai(map);
		call.enqueue(new CustomCallBack<BaseModel<CaseDetail>>() {

			@Override
			public void response(Response<BaseModel<CaseDetail>> response) {
				refreshLayout.setRefreshing(false);
				// Assumes response.body() is nonnull; null case data closes the screen, while a
				// failure leaves the form empty and editable.
				data = response.body().getData();
				if (data != null){
					initData();
				}
				else
					finish();
			}

			@Override
			public void failure(Throwable t) {
				refreshLayout.setRefreshing(false);
			}
		});
	}
}
