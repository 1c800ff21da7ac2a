/*
 * Shows an AMap map with continuous high-accuracy location, and acts only on the first successful
 * fix. In single-point mode it parses the caller's "positionND" as "longitude,latitude" and adds
 * one titled marker. When the map loads it then centres on that marker and marks the user's own
 * spot. In any other mode it sends the fix to the server and drops a marker for each returned
 * point. Tapping a marker shows a custom bubble with its title. Tapping the bubble checks which of
 * two map app packages are installed, offers them in a centred popup, and hands the marker's
 * converted position to the system as a geo: intent.
 */
package com.zennevo.yylearncar.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.zennevo.yylearncar.R;
import com.zennevo.yylearncar.constants.ConfigConstants;
import com.zennevo.yylearncar.http.HttpManager;
import com.zennevo.yylearncar.module.entity.NetWorkEntity;
import com.zennevo.yylearncar.utils.GPSUtil;
import com.zennevo.yylearncar.utils.LoggerUtil;
import com.zennevo.yylearncar.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity展示地图定位
 */
public class MapActivity2 extends FragmentActivity implements LocationSource, AMapLocationListener, View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnMapLoadedListener {
	/**
	 * The map view needs its lifecycle forwarded from each activity callback below; aMap is taken
	 * from it once in onCreate.
	 */
	private MapView mapView;
	private AMap aMap;

	/**
	 * Current position as "longitude,latitude", longitude first; it holds "0.0,0.0" until the
	 * first fix and is then sent as "sposition".
	 */
	private String add = "0.0,0.0";
	private PopupWindow mPopWindow;

	//声明AMapLocationClient类对象
	private AMapLocationClient mLocationClient = null;
	//声明AMapLocationClientOption对象
	public AMapLocationClientOption mLocationOption = null;
	//声明mListener对象，定位监听器
	private OnLocationChangedListener mListener = null;
	//标识，用于判断是否只处理第一次定位信息
	private boolean isFirstLoc = true;

	/**
	 * Position of the marker whose bubble was last tapped, saved by the showPopupWindow methods
	 * and read by onClick; both stay null until a popup has been shown.
	 */
	private Double markLatitude;
	private Double markLongitude;
	private List<NetWorkEntity.DataBean> data;
	private Subscription netWorkSubscription;
	Intent intent;
	/**
	 * Coordinates of the first fix, kept for the own-position marker that onMapLoaded adds.
	 */
	Double latitudef;
	Double longitudef;
	String latnamesNd;
	String positionNd;
	String netNd;
	/**
	 * Parsed position of the single marker in single-point mode; onMapLoaded reads these, and its
	 * listener is registered only after they are set.
	 */
	Double Markerlongitude;
	Double Markerlatitude;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须调用
		intent = getIntent();
		latnamesNd = intent.getStringExtra("latnamesND");
		positionNd = intent.getStringExtra("positionND");
		netNd = intent.getStringExtra("netND");
		Log.i("fengMapActivity",latnamesNd+positionNd+netNd);

		if (aMap == null) {
			aMap = mapView.getMap();
			UiSettings settings = aMap.getUiSettings();
			aMap.setLocationSource(this);// 设置定位监听
			settings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
			aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
			// 设置定位蓝点的样式
			MyLocationStyle myLocationStyle = new MyLocationStyle();
			// Alpha 0 for both stroke and fill hides the accuracy circle, so only the location dot
			// is drawn.
			myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
			myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
			aMap.setMyLocationStyle(myLocationStyle);
		}

		// Runs after aMap is set, because the location callback adds markers to it.
		location();
		aMap.setOnMarkerClickListener(markerClickListener);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnInfoWindowClickListener(listener);

	}


	/**
	 * Starts a location client that reports to onLocationChanged about every 2000 ms; onDestroy
	 * stops and destroys it.
	 */
	private void location() {
		//初始化定位
		mLocationClient = new AMapLocationClient(getApplicationContext());
		//设置定位回调监听
		mLocationClient.setLocationListener(this);

		//初始化AMapLocationClientOption对象
		mLocationOption = new AMapLocationClientOption();
		//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//返回地址信息，持续定位
		mLocationOption.setNeedAddress(true);
		// Fixes keep arriving, but isFirstLoc makes onLocationChanged act on only the first
		// successful one.
		mLocationOption.setOnceLocation(false);
		//设置强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
		//设置不允许模拟位置
		mLocationOption.setMockEnable(false);
		//设置定位间隔,单位毫秒

		mLocationOption.setInterval(2000);
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		//启动定位
		mLocationClient.startLocation();

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the request here keeps its callback from adding markers to a destroyed map.
		if (netWorkSubscription != null) {
			netWorkSubscription.unsubscribe();
		}
		mapView.onDestroy();
		mLocationClient.stopLocation();//停止定位
		mLocationClient.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		mListener = onLocationChangedListener;

	}

	@Override
	public void deactivate() {
		mListener = null;

	}


	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			// Error code 0 marks a successful fix; any other code is only logged, and isFirstLoc
			// stays set so a later fix can still be used.
			if (aMapLocation.getErrorCode() == 0) {

				if(isFirstLoc) {
					isFirstLoc = false;
					double geoLat = aMapLocation.getLatitude();
					double geoLng = aMapLocation.getLongitude();
					latitudef = aMapLocation.getLatitude();
					longitudef = aMapLocation.getLongitude();
					// For example, a fix at latitude 30.5, longitude 114.3 gives "114.3,30.5".
					add = geoLng + "," + geoLat;
					LoggerUtil.i("addFxr", add);
					// The caller's "netND" extra picks the mode: exactly "NetDotDeatilActivity"
					// shows one marker from "positionND", and any other value loads all points
					// from the server, as does an absent extra (the title bar's map icon).
					if("NetDotDeatilActivity".equals(netNd)){
						// For example, "114.3, 30.5" splits into "114.3" and " 30.5", and trim
						// removes the space before parsing; a null value, a missing comma or a
						// non-number throws here.
						String[] LatLng = positionToLatlng(positionNd);
						Markerlongitude = Double.valueOf(LatLng[0].trim());
						Markerlatitude = Double.valueOf(LatLng[1].trim());

						// Registered after the marker position is parsed, so onMapLoaded never
						// sees it unset.
						aMap.setOnMapLoadedListener(this);

						aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
								.position(new LatLng(Markerlatitude, Markerlongitude))
								.title(latnamesNd)
								.draggable(true)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.mark3)));//为这个点添加一个title，点击的时候显示
					}else {
						getMoreNetDotFromNet();
					}
				}
			} else {
				//显示错误信息ErrCode是错误码，errInfo是错误信息
				Log.e("AmapError", "location Error, ErrCode:"
						+ aMapLocation.getErrorCode() + ", errInfo:"
						+ aMapLocation.getErrorInfo());
			}
		}
	}

	/**
	 * Runs the request on the IO scheduler and delivers the result on the main thread, where
	 * markers may be added to aMap. Only code "2000" with a non-null list draws points; errors and
	 * other codes leave the map without them.
	 */
	private void getMoreNetDotFromNet() {
		Map<String, String> map = new HashMap<>();
		map.put("sign", ConfigConstants.SIGN);
		map.put("sposition", add);
		netWorkSubscription = HttpManager.getInstence().getLearnCarService().netWork(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<NetWorkEntity>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(NetWorkEntity netWorkEntity) {
						if (netWorkEntity.code.equals("2000")) {
							data = netWorkEntity.data;
							LoggerUtil.systemOut("AmapNetWorkEntity", netWorkEntity.toString());
							if (data != null) {
								for (int i = 0; i < data.size(); i++) {
									// Each point's "position" uses the same "longitude,latitude"
									// format as the single-point mode.
									String position = data.get(i).position;
									String drivingSchoolName = data.get(i).latnames;
									String[] LatLng = positionToLatlng(position);
									Double Markerlongitude = Double.valueOf(LatLng[0].trim());
									Double Markerlatitude = Double.valueOf(LatLng[1].trim());
									aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
											.position(new LatLng(Markerlatitude, Markerlongitude))
											.title(drivingSchoolName)
											.draggable(true)
											.icon(BitmapDescriptorFactory.fromResource(R.drawable.mark3)));//为这个点添加一个title，点击的时候显示
								}
							}
						}

					}
				});
	}

	/**
	 * Splits at every comma without trimming; callers take index 0 as longitude and index 1 as
	 * latitude, so input with no comma fails at index 1.
	 */
	private String[] positionToLatlng(String position) {
		return position.split(",");
	}


	AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {

		@Override
		public boolean onMarkerClick(Marker marker) {
			marker.showInfoWindow();
			// Returning false lets the map's default marker handling also run after the bubble is
			// shown.
			return false;
		}
	};
	View infoWindow = null;

	AMap.OnInfoWindowClickListener listener = new AMap.OnInfoWindowClickListener() {

		@Override
		public void onInfoWindowClick(Marker marker) {
			// The four branches cover every mix of the two packages: both installed shows both
			// buttons, one installed shows only its button, neither shows a toast.
			if (isAvilible(MapActivity2.this, "com.baidu.BaiduMap") && isAvilible(MapActivity2.this, "com.autonavi.minimap")) {
				showPopupWindow(marker.getPosition().latitude, marker.getPosition().longitude);
			} else if (isAvilible(MapActivity2.this, "com.baidu.BaiduMap") && !isAvilible(MapActivity2.this, "com.autonavi.minimap")) {
				showPopupWindowBaiDu(marker.getPosition().latitude, marker.getPosition().longitude);
			} else if (!isAvilible(MapActivity2.this, "com.baidu.BaiduMap") && isAvilible(MapActivity2.this, "com.autonavi.minimap")) {
				showPopupWindowGaoDe(marker.getPosition().latitude, marker.getPosition().longitude);
			} else if (!isAvilible(MapActivity2.this, "com.baidu.BaiduMap") && !isAvilible(MapActivity2.this, "com.autonavi.minimap")) {
				ToastUtil.showMsg(MapActivity2.this, "您还没有安装百度地图或者高德地图");
			}

		}
	};

	/**
	 * Saves the marker position for onClick and shows the two-button popup, focusable, centred
	 * over the window's decor view.
	 */
	private void showPopupWindow(double markerNetLatitude, double markerNetlongitude) {
		LoggerUtil.i("fenglatlon", markerNetLatitude + "");
		LoggerUtil.i("fenglatlon", markerNetlongitude + "");
		markLongitude = markerNetlongitude;
		markLatitude = markerNetLatitude;

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.popu_map, null);
		mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(contentView);
		View map_gaode = contentView.findViewById(R.id.map_gaode);
		View map_baidu = contentView.findViewById(R.id.map_baidu);
		map_gaode.setOnClickListener(this);
		map_baidu.setOnClickListener(this);
		View rootview = getWindow().getDecorView();
		mPopWindow.setAnimationStyle(R.style.contextMenuAnim);
		mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
	}

	/**
	 * Same popup with the map_gaode button removed, so only map_baidu is offered.
	 */
	private void showPopupWindowBaiDu(double markerNetLatitude, double markerNetlongitude) {
		LoggerUtil.i("fenglatlon", markerNetLatitude + "");
		LoggerUtil.i("fenglatlon", markerNetlongitude + "");
		markLongitude = markerNetlongitude;
		markLatitude = markerNetLatitude;

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.popu_map, null);
		mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(contentView);
		View map_gaode = contentView.findViewById(R.id.map_gaode);
		View map_baidu = contentView.findViewById(R.id.map_baidu);
		map_gaode.setVisibility(View.GONE);
		map_baidu.setOnClickListener(this);
		View rootview = getWindow().getDecorView();
		mPopWindow.setAnimationStyle(R.style.contextMenuAnim);
		mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
	}

	/**
	 * Same popup with the map_baidu button removed, so only map_gaode is offered.
	 */
	private void showPopupWindowGaoDe(double markerNetLatitude, double markerNetlongitude) {
		LoggerUtil.i("fenglatlon", markerNetLatitude + "");
		LoggerUtil.i("fenglatlon", markerNetlongitude + "");
		markLongitude = markerNetlongitude;
		markLatitude = markerNetLatitude;

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.popu_map, null);
		mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(contentView);
		View map_gaode = contentView.findViewById(R.id.map_gaode);
		View map_baidu = contentView.findViewById(R.id.map_baidu);

		map_baidu.setVisibility(View.GONE);
		map_gaode.setOnClickListener(this);
		map_baidu.setOnClickListener(this);
		View rootview = getWindow().getDecorView();
		mPopWindow.setAnimationStyle(R.style.contextMenuAnim);
		mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {

		int i = v.getId();
		switch (i) {
			case R.id.map_gaode:
				double[] a = GPSUtil.gcj02_To_Gps84(markLatitude, markLongitude);
				double lat = a[0];
				double lon = a[1];
				LoggerUtil.i("latlon", lat + "   " + lon);
				Uri mUri = Uri.parse("geo:" + lat + "," + lon + "?q=示例学车中心");
				Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
				startActivity(mIntent);
				break;
			case R.id.map_baidu:
				double[] b = GPSUtil.gcj02_To_Gps84(markLatitude, markLongitude);
				double lat2 = b[0];
				double lon2 = b[1];
				LoggerUtil.i("latlon", lat2 + "   " + lon2);
				Uri mUri2 = Uri.parse("geo:" + lat2 + "," + lon2 + "?q=示例学车中心");
				Intent mInten2t = new Intent(Intent.ACTION_VIEW, mUri2);
				startActivity(mInten2t);
				break;
			default:
				break;
		}
	}

	/**
	 * Lists every installed package and scans the names for an exact match; the onInfoWindowClick
	 * listener calls this up to eight times per tap.
	 */
	public boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();//获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
		//从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Inflates a fresh bubble on each call, showing the marker's title.
		View infoWindow = LayoutInflater.from(this).inflate(
				R.layout.map_bubble_back, null);
		TextView name = (TextView) infoWindow.findViewById(R.id.inforwindow_text);
		name.setText(marker.getTitle());
		return infoWindow;
	}

	@Override
	public void onMapLoaded() {
		// Centres on the single marker at zoom 16, with tilt and bearing 0.
		LatLng marker1 = new LatLng(Markerlatitude, Markerlongitude);
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));//移动地图
		aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Markerlatitude, Markerlongitude), 16, 0, 0)));//以标记点为中心，缩放级别16
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Markerlatitude, Markerlongitude)));//移动地图
		//在当前定位处添加一个不弹出信息窗的标记
		aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.position(new LatLng(latitudef, longitudef))
				.draggable(true)
				.infoWindowEnable(false)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.mark5)));
	}
}
