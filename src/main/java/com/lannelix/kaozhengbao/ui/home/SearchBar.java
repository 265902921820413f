/*
 * A title bar that holds a SearchView between a left and a right image button. init inflates the
 * layout, injects the views, makes this bar the query listener, opens the search field expanded
 * and sets the left button to go back. Query changes and submissions are passed on to an
 * OnQueryListener. initAttrs reads the left and right drawables from XML attributes and posts
 * SearchBarUpdateRunnable to the view's message queue. applyTheme sets the bar and search plate
 * backgrounds.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.actionbarsherlock.widget.SearchView;
import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCRelativeLayout;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.listener.OnBackClickListener;

public class SearchBar extends FCRelativeLayout implements SearchView.OnQueryTextListener {

	/**
	 * Filled from the searchLeftDrawable and searchRightDrawable attributes, or from the setters
	 * below.
	 */
	Drawable leftDrawable;
	Drawable rightDrawable;
	private OnQueryListener queryListener;

	/**
	 * Must be set before any query event arrives, because both callbacks call it with no null
	 * check.
	 */
	public void setonQueryListener(OnQueryListener listener) {
		queryListener = listener;
	}

	public interface OnQueryListener {

		public boolean onQueryTextSubmit(String query);

		public boolean onQueryTextChange(String newText);

	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchBar(Context context) {
		super(context);
	}

	public SearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private static final int PADDING = UIUtils.dip2pix(10);

	@ViewId(R.id.btn_right)
	ImageButton btnRight;

	@ViewId(R.id.btn_left)
	ImageButton btnLeft;

	public void setQuery(String query) {
		// submit true also fires onQueryTextSubmit, so the listener sees the programmatic query as
		// a submission.
		searchView.setQuery(query, true);
	}

	public void clearFocus() {
		searchView.clearFocus();
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
		super.initAttrs(attrs);
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SearchBar);
		leftDrawable = a.getDrawable(R.styleable.SearchBar_searchLeftDrawable);
		rightDrawable = a.getDrawable(R.styleable.SearchBar_searchRightDrawable);
		// Recycling returns the TypedArray to the framework, so both drawables must be read before
		// this line.
		a.recycle();
		// post defers the runnable until the message queue runs it, after construction has
		// finished.
		post(new SearchBarUpdateRunnable(this));
	}

	@Override
	protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(R.layout.searchbar, this, true);
		Injector.inject(this, this);
		searchView.setOnQueryTextListener(this);
		// Not iconified: the text field shows expanded, not collapsed to a search icon.
		searchView.setIconified(false);

		searchButton.setImageResource(R.drawable.ic_search);
		searchMagIcon.setImageResource(R.drawable.ic_search);
		// This default back handler is replaced by setOnLeftClickListener.
		btnLeft.setOnClickListener(new OnBackClickListener(getContext()));
	}

	@ViewId(R.id.search_view)
	private SearchView searchView;

	/**
	 * These abs__ ids belong to the SearchView's own internal layout, so the injector reaches into
	 * its children.
	 */
	@ViewId(R.id.abs__search_src_text)
	private SearchView.SearchAutoComplete searchSrcText;

	@ViewId(R.id.abs__search_plate)
	private View searchPlate;

	@ViewId(R.id.abs__search_button)
	private ImageView searchButton;

	@ViewId(R.id.abs__search_mag_icon)
	private ImageView searchMagIcon;

	private Drawable bgDrawable;

	public boolean isFocused() {
		return searchView.isFocused();
	}

	/**
	 * Only stores the drawable; nothing in this class pushes it to a button.
	 */
	public void setLeftDrawable(Drawable leftDrawable) {
		this.leftDrawable = leftDrawable;
	}

	public void setRightDrawable(Drawable rightDrawable) {
		this.rightDrawable = rightDrawable;
	}

	public void setOnLeftClickListener(OnClickListener listener) {
		btnLeft.setOnClickListener(listener);
	}

	public void setOnRightClick(OnClickListener listener) {
		btnRight.setOnClickListener(listener);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		queryListener.onQueryTextChange(newText);
		// Returning false lets the SearchView run its default handling; the listener's boolean
		// result is ignored.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		queryListener.onQueryTextSubmit(query);
		return false;
	}

	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyBackgroundDrawable(this, R.drawable.shape_title_bar_bg);
		getThemePlugin().applyBackgroundDrawable(searchPlate, R.drawable.selector_search_edit_bg);
	}

}
