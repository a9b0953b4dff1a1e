/*
 * Feeds SharePlatform items to a grid, inflating share_platform_item for each tile and writing the
 * platform name as the tile's text.
 */
package com.ixtalor.qingkcloud.general.commonview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.SharePlatform;

import java.util.List;

/**
 * 分享平台：每项显示图标和名称
 */
public class SharePlatformsAdapter extends BaseAdapter {
	private final Context context;
	private List<SharePlatform> resultList;

	public SharePlatformsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Must be called before the adapter is attached, since getCount dereferences the list; it does
	 * not notify observers.
	 */
	public void setResultList(List<SharePlatform> resultList) {
		this.resultList = resultList;
	}

	@Override
	public int getCount() {
		return resultList.size();
	}

	@Override
	public Object getItem(int position) {
		return resultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycles convertView when given; the item layout's root must be a TextView for the cast.
		TextView item = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.share_platform_item, parent, false));
		item.setText(resultList.get(position).getPlatformName());
		// The second argument is the top drawable; an id of 0 leaves the tile without an icon.
		item.setCompoundDrawablesWithIntrinsicBounds(0, resultList.get(position).getPlatformDrawable(), 0, 0);
		return item;
	}
}
