/*
 * Hosts the discovery screen: a banner slider at the top and a ViewPager of three BaseFindFragment
 * tabs under a MiuiViewPagerIndicator. onCreateView inflates the layout, finds the views and
 * builds the tab list and its adapter. setEvent and loadBanner both use those view fields, so they
 * rely on onCreateView having run first. setEvent links the indicator to the pager and opens
 * SearchActivity from the search icon, and loadData fetches the banners.
 */
package com.pi.small.goal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hw.common.ui.MiuiViewPagerIndicator;
import com.hw.common.ui.marquee.library.SliderLayout;
import com.hw.common.ui.marquee.library.SliderTypes.DefaultSliderView;
import com.pi.small.goal.R;
import com.pi.small.goal.activity.SearchActivity;
import com.pi.small.goal.module.Res_Banner;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发现界面
 */
public class FindFragment extends BaseFragment {

    private ImageView img_find_search;
    private MiuiViewPagerIndicator miuiMyFind;
    private ViewPager vpFind;

    /**
     * Tab titles, matched by index to the fragments added to mTab in onCreateView; Arrays.asList
     * gives a fixed-size list, so titles cannot be added or removed through it.
     */
    private List<String> mDatas = Arrays.asList(new String[]{"首页", "关注", "热门"});
    private ArrayList<BaseFindFragment> mTab;
    private FragmentPagerAdapter mAdapter;
    private SliderLayout sliderGoalDetail;


    @Override
    protected void init() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View find = inflater.inflate(R.layout.fragment_find, container, false);
        img_find_search = (ImageView) find.findViewById(R.id.img_find_search);
        sliderGoalDetail = (SliderLayout) find.findViewById(R.id.slider_goal_detail);
        miuiMyFind = (MiuiViewPagerIndicator) find.findViewById(R.id.miui_my_find);
        vpFind = (ViewPager) find.findViewById(R.id.vp_find);
        // The order of the adds sets the page order and must stay in step with mDatas, so that
        // each title sits over the right fragment.
        mTab = new ArrayList<>();
        mTab.add(new FindHomeFragment());
        mTab.add(new FindHotFragment());
        mTab.add(new FindCollectFragment());
        // getChildFragmentManager ties the tab fragments to this fragment rather than to the
        // activity.
        mAdapter = new FragmentAdapter(getChildFragmentManager(), mTab);
        vpFind.setAdapter(mAdapter);
        return find;
    }


    /**
     * Serves fragments from a list by position; with the one-argument constructor the list stays
     * empty, getCount returns 0 and the pager shows no pages.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private ArrayList<BaseFindFragment> fragments = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public FragmentAdapter(FragmentManager fm, ArrayList<BaseFindFragment> fragments) {
            super(fm);
            // Holds the caller's list itself rather than a copy, so getItem and getCount read mTab
            // directly.
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void loadBanner() {
        HttpUtils.post("app_common/GetBannerList", new Res_Banner(), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                // Made visible before the data checks, so a reply with no banner list still shows
                // the slider with whatever slides it already had.
                sliderGoalDetail.setVisibility(View.VISIBLE);
                Res_Banner res_banner = t.getData(Res_Banner.class);
                if (res_banner == null || res_banner.getList() == null) return;
                // Clears earlier slides so that a repeated load replaces the banners instead of
                // adding a second set.
                if (sliderGoalDetail.getChildCount() > 0) {
                    sliderGoalDetail.removeAllSliders();
                }
                for (Res_Banner resBanner :res_banner.getList()) {
                    DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());
                    defaultSliderView.loading(R.mipmap.icon_image1);
                    defaultSliderView.image(AppCache.getPicUrl(resBanner.getPath()));
                    sliderGoalDetail.addSlider(defaultSliderView);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                sliderGoalDetail.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void loadData() {
        loadBanner();

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setEvent() {
        img_find_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.class);
            }
        });
        miuiMyFind.setIsSetTvBackground(false);
        miuiMyFind.setTabItemTitles(mDatas);
        // Starts the indicator on page 0, which is the first entry of mTab.
        miuiMyFind.setViewPager(vpFind, 0);
        // A limit of 3 covers both neighbours of any of the three pages, so every tab fragment
        // stays alive once created and is not destroyed when the user pages away from it.
        vpFind.setOffscreenPageLimit(3);
        miuiMyFind.setOnPageChangeListener(new MiuiViewPagerIndicator.PageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
