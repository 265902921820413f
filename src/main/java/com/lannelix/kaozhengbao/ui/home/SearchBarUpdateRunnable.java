/*
 * A task that pushes the search bar's stored left and right drawables onto its two buttons.
 */
package com.lannelix.kaozhengbao.ui.home;

class SearchBarUpdateRunnable implements Runnable {
	final SearchBar searchBar;

	SearchBarUpdateRunnable(SearchBar searchBar) {
		this.searchBar = searchBar;
	}

	@Override
	public void run() {
		// Each side is updated on its own; a null drawable leaves that button's current image in
		// place.
		if (searchBar.leftDrawable != null) {
			searchBar.btnLeft.setImageDrawable(searchBar.leftDrawable);
		}
		if (searchBar.rightDrawable != null) {
			searchBar.btnRight.setImageDrawable(searchBar.rightDrawable);
		}
	}
}
