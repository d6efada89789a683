package github.hellocsl.ucmainpager.adapter;

import android.support.v4.app.FragmentManager;

import github.hellocsl.ucmainpager.VideoListFragment;

import java.util.List;

/**
 * The video feed's pager: one VideoListFragment page per category.
 */
public class CategoryPagerAdapter extends NewsPagerAdapter {

    public CategoryPagerAdapter(List<VideoListFragment> fragments, FragmentManager fm) {
        super(fragments, fm);
    }
}
