/*
 * Lays out a tabbed pager of three pages (tile picker, swatch picker and color picker) beside a
 * camera button, and implements the presenter's view contract by exposing each child widget's
 * event stream and setter. Child views are bound and the pager is wired in onFinishInflate. While
 * the pager scrolls, its position is turned into a camera-visibility stream. The presenter is
 * bound whenever the window becomes visible and cleared when it goes gone. The pager adapter
 * inflates nothing and hands back pages that already exist in the layout.
 */
package in.alljoin.checkyourself.edit.pattern;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.jakewharton.rxbinding.view.RxView;
import rx.Observable;
import rx.subjects.PublishSubject;

import in.alljoin.checkyourself.common.face.tile.Tile;
import in.alljoin.checkyourself.edit.color.ColorPickerView;
import in.alljoin.checkyourself.edit.swatch.SwatchPickerGridView;
import in.alljoin.wrapyourself.R;

import java.util.List;

/**
 * Screen responsible for selecting the pattern and color scheme for editing
 */
public class PatternEditorView extends LinearLayout implements PatternEditorPresenter.PatternViewContract {
    @BindView(R.id.tablayout) TabLayout tabLayout;
    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.tilepickerview) TilePickerView tilePickerView;
    @BindView(R.id.swatchpickergridview) SwatchPickerGridView swatchPickerGridView;
    @BindView(R.id.fab_camera) FloatingActionButton cameraButton;
    @BindView(R.id.colorpickerview) ColorPickerView colorPickerView;

    /**
     * A PublishSubject gives each subscriber only later values, so a freshly bound presenter
     * learns the camera visibility only when the pager next scrolls.
     */
    private final PublishSubject<Boolean> fabVisibilitySubject = PublishSubject.create();
    private final PatternPagerAdapter pagerAdapter = new PatternPagerAdapter();
    /**
     * One presenter per view, reused across every bind and clear cycle.
     */
    private final PatternEditorPresenter presenter = com.c.c.a(PatternEditorPresenter.class);

    public PatternEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
        // With three pages the limit is 2, so paging keeps every page alive. This matters because
        // destroyItem removes a page from the layout and instantiateItem could then no longer find
        // it by id.
        viewPager.setOffscreenPageLimit(Page.values().length - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is the page on the left and the offset is the fraction moved toward the
                // next page. For example, position 0 at 0.3 (sliding toward swatch) gives true,
                // position 1 at any offset gives true, and position 0 at 0 or position 2 gives
                // false.
                if (position == Page.SWATCH.ordinal() ||
                        (position == Page.TILE.ordinal() && positionOffset > 0)) {
                    fabVisibilitySubject.onNext(true);
                } else {
                    fabVisibilitySubject.onNext(false);
                }
            }

            @Override public void onPageSelected(int position) {
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Every VISIBLE binds the presenter afresh and only GONE clears it, so INVISIBLE leaves the
        // subscriptions running.
        if (visibility == VISIBLE) {
            presenter.clear();
            presenter.bind(this);
        } else if (visibility == GONE) {
            presenter.clear();
        }
    }

    @Override public Observable<Tile> tileClicks() {
        return tilePickerView.tileSelections();
    }

    @Override public Observable<Void> cameraClicks() {
        return RxView.clicks(cameraButton);
    }

    @Override public Observable<Integer> swatchSelections() {
        return swatchPickerGridView.observeSelection();
    }

    @Override public Observable<Integer> colorSelections() {
        return colorPickerView.colorChanges();
    }

    @Override public Observable<Boolean> cameraVisibility() {
        // Hides the subject so subscribers can read the values but cannot push their own.
        return fabVisibilitySubject.asObservable();
    }

    @Override public void setTiles(List<Tile> tiles) {
        tilePickerView.setTiles(tiles);
    }

    @Override public void setSwatches(List<Integer> swatches) {
        swatchPickerGridView.setSwatches(swatches);
    }

    @Override public void setSelectedTile(Tile selected) {
        tilePickerView.setSelected(selected);
    }

    @Override public void setColorPicker(int color) {
        colorPickerView.setColor(color);
    }

    @Override public void setCameraButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button also takes no layout space.
        cameraButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Each time this view is made visible, the pager jumps to the tile page without animation.
     */
    @Override public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            viewPager.setCurrentItem(Page.TILE.ordinal(), false);
        }
    }

    /**
     * Shows the swatch page.
     */
    public void showSwatchPage() {
        // This is a smooth scroll, so its scroll callbacks emit true for the camera as the swatch
        // page comes in.
        viewPager.setCurrentItem(Page.SWATCH.ordinal());
    }

    /**
     * Pages are children already present in this layout and are found by id, so the returned
     * object is the view itself, matching the identity check in isViewFromObject.
     */
    private class PatternPagerAdapter extends PagerAdapter {

        @Override public int getCount() {
            return Page.values().length;
        }

        /**
         * findViewById runs on the outer view, not on the container, and the page is not added to
         * the container here.
         */
        @Override public Object instantiateItem(ViewGroup container, int position) {
            return findViewById(Page.values()[position].viewId);

        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override public CharSequence getPageTitle(int position) {
            return getContext().getString(Page.values()[position].titleRes);
        }
    }

    /**
     * Declaration order defines pager positions. onPageScrolled, setCurrentItem and the adapter
     * all use ordinal, so reordering moves titles, views and camera visibility together.
     */
    private enum Page {
        TILE(R.string.pattern, R.id.tilepickerview),
        /**
         * The swatch page is its wrapping view group, not the swatch grid bound above.
         */
        SWATCH(R.string.swatch, R.id.viewgroup_swatch_picker),
        COLOR(R.string.palette, R.id.colorpickerview);

        private int titleRes;
        private int viewId;

        Page(int titleRes, int viewId) {
            this.titleRes = titleRes;
            this.viewId = viewId;
        }
    }
}
