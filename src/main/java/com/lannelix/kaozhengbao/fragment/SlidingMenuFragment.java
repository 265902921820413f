/*
 * Empty subclass of BaseFragment that adds no behaviour of its own.
 */
package com.lannelix.kaozhengbao.fragment;

import com.lannelix.kaozhengbao.fragment.base.BaseFragment;

public class SlidingMenuFragment extends BaseFragment {

}
