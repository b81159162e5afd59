/*
 * Backs a list of recorded videos: each row shows the time span, start and end streets and a
 * thumbnail of one VideoEntity, and sends clicks to listener classes that play the video, open its
 * trace or ask to delete it. Those listeners read this adapter's context and videos, and the
 * delete confirmation runs the inner DeleteVideoTask on a background thread. drawRoute draws a
 * list of LatLng points on a Baidu map, and readRoutePoints builds such a list from a
 * comma-separated text file.
 */
package com.dalridor.travel.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.dalridor.travel.R;
import com.dalridor.travel.entity.VideoEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;

	/**
	 * ConfirmDeleteVideoClickListener removes a deleted entity from this list directly and then
	 * calls notifyDataSetChanged.
	 */
	List<VideoEntity> videos;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	public VideoListAdapter(Context context, List<VideoEntity> vedios) {
		Log.i("VedioListUnshareAdapter", "VedioListUnshareAdapter");
		this.videos = vedios;
		inflater = LayoutInflater.from(context);
		this.context = context;

		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(100))
				.build();
	}

	/**
	 * Empties the current list object and then holds the given one; no notifyDataSetChanged is
	 * issued here, so the caller must refresh the view.
	 */
	public void setList(List<VideoEntity> vedios) {
		this.videos.clear();
		this.videos = vedios;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoEntity video = videos.get(position);
		final VideoListViewHolder holder;
		// A row is inflated and its views cached in a holder tag only when no recycled view is
		// offered; otherwise the holder comes from the tag.
		if (convertView == null) {
			holder = new VideoListViewHolder();
			convertView = inflater.inflate(R.layout.item_ori_vedio_list, null);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.locationText = (TextView) convertView.findViewById(R.id.tv_location);
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.routeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_route);
			holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
			holder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_video);

			readRoutePoints(video.route);
			convertView.setTag(holder);
		} else {
			holder = (VideoListViewHolder) convertView.getTag();
		}

		// startTime and endTime go through Long.valueOf and are formatted as millisecond
		// timestamps, the start with month, day and time and the end with time only, before both
		// fill from_time_to.
		SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日  HH:mm");
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
		String dateAndTime = String.format(
				context.getResources().getString(R.string.from_time_to),
				sdf1.format(Long.valueOf(video.startTime)), sdf2.format(Long.valueOf(video.endTime)));
		holder.dateText.setText(dateAndTime);

		String location = String.format(
				context.getResources().getString(R.string.from_location_to),
				video.street, video.end_street);
		// A null street or end_street is printed as "null" by String.format, so such a row gets
		// the unknown-location text instead of a half-filled route.
		if (!location.contains("null"))
			holder.locationText.setText(location);
		else
			holder.locationText.setText("地点未知");

		// Listeners are created on every bind, not only on inflation, so a recycled row always
		// acts on the video now at its position.
		holder.deleteLayout.setOnClickListener(new DeleteVideoClickListener(this, video));

		imageLoader.displayImage("file://" + video.picture, holder.picture, displayOptions);

		holder.picture.setOnClickListener(new PlayVideoClickListener(this, video));

		holder.routeLayout.setOnClickListener(new ShowTraceClickListener(this, video));
		
		holder.videoLayout.setOnClickListener(new PlayLocalVideoClickListener(this, video));

		return convertView;
	}

	class RouteOverlay extends Overlay {
		public void draw() {
		}
	}

	/**
	 * Launches an ACTION_VIEW intent for a local file with the given MIME type.
	 */
	private void openFile(String path, String type) {
		Uri uri = Uri.fromFile(new File(path));
		Intent infoIntent = new Intent(Intent.ACTION_VIEW);
		infoIntent.setDataAndType(uri, type);
		context.startActivity(infoIntent);
	}

	/**
	 * 画出行程路线
	 */
	public void drawRoute(MapView mapView, BaiduMap baiduMap, List<LatLng> routePoints) {
		mapView.removeViewAt(1);
		mapView.showZoomControls(false);
		final BaiduMap mBaiduMap = mapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setOnMapStatusChangeListener(null);

		// A polyline needs a start and an end; with zero or one point nothing is drawn and only
		// the zoom is set to 15.
		if (routePoints.size() >= 2) {
			List<OverlayOptions> options = new ArrayList<OverlayOptions>();

			LatLng start = routePoints.get(0);
			LatLng end = routePoints.get(routePoints.size() - 1);
			// 计算起点和终点的中点
			double lat = (start.latitude + end.latitude) / 2;
			double lng = (start.longitude + end.longitude) / 2;
			// Rounds half up to six decimals, so a midpoint latitude of 31.23456789 becomes
			// 31.234568.
			lat = new BigDecimal(lat).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
			lng = new BigDecimal(lng).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
			LatLng midPoint = new LatLng(lat, lng);
			
			OverlayOptions routeOverlay = new PolylineOptions().width(10)
					.color(Color.RED).points(routePoints);

			OverlayOptions startOverlay = new MarkerOptions().position(start)
					.anchor(0.5f, 0.5f).zIndex(10)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_start));
			OverlayOptions endOverlay = new MarkerOptions().position(end)
					.anchor(0.5f, 0.5f).zIndex(10)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_end));
			if (routeOverlay != null) {
				options.add(startOverlay);
				options.add(routeOverlay);
				options.add(endOverlay);
				// The start marker, red polyline and end marker are handed to the manager, which
				// adds them to the map; zoomToSpan then fits the view to them.
				OverlayManager manager = new VideoOverlayManager(this, mBaiduMap, options);
				manager.addToMap();
				manager.zoomToSpan();
			}
		} else {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().zoom(15.0f).build()));
		}

	}

	/**
	 * Returns an empty list when routePath is null or the file is missing or unreadable;
	 * try-with-resources closes the stream.
	 */
	public List<LatLng> readRoutePoints(String routePath) {
		List<LatLng> routePoints = new ArrayList<LatLng>();

		if (routePath != null) {
			try (InputStream inputStream = new FileInputStream(routePath)) {
				if (inputStream != null) {
					InputStreamReader inputreader = new InputStreamReader(inputStream);
					BufferedReader buffreader = new BufferedReader(inputreader);
					String line = "";
					// 每行以逗号分隔，第二、三列为纬度和经度
					while ((line = buffreader.readLine()) != null) {
						String[] routeStr = line.trim().split(",");
						// Lines with fewer than three fields are skipped; for "1,31.2,121.4"
						// fields 1 and 2 give LatLng(31.2, 121.4), and further fields are ignored.
						if (routeStr.length > 2)
							routePoints.add(new LatLng(Double.parseDouble(routeStr[1]),
									Double.parseDouble(routeStr[2])));
					}
				}
			} catch (FileNotFoundException e) {
				Log.d("VedioOriListAdapter", "The File doesn't not exist.");
			} catch (IOException e) {
				Log.d("VedioOriListAdapter", e.getMessage());
			}
		}
		return routePoints;
	}

	private final class VideoListViewHolder {
		private ImageView picture;
		private ImageView playIcon;
		private TextView dateText;
		private TextView locationText;
		private RelativeLayout routeLayout;
		private RelativeLayout deleteLayout;
		private RelativeLayout videoLayout;
	}

	/**
	 * 删除任务
	 */
	class DeleteVideoTask extends AsyncTask<VideoEntity, Void, VideoEntity> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected VideoEntity doInBackground(VideoEntity... params) {

			// Runs off the UI thread, deletes only the first entity passed and yields null, so
			// onPostExecute receives null.
			return deleteEntity(params);
		}

		protected VideoEntity deleteEntity(VideoEntity[] videos) {
			VideoEntity.delete(videos[0]);
			return null;
		}

		@Override
		protected void onPostExecute(VideoEntity result) {
			// Completion goes through onDeleteFinished, which only calls the base onPostExecute.
			onDeleteFinished(result);
		}

		protected void onDeleteFinished(VideoEntity result) {
			super.onPostExecute(result);
		}
	}
}
