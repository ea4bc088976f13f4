/*
 * Hosts a three-page tabbed editor (display picker, swatch grid, color picker). It turns its
 * widgets' events into Rx streams for the presenter and takes state back through setter methods.
 * ButterKnife binds the child views in onFinishInflate, and the tabs and ViewPager are wired up
 * after that. The presenter is bound each time the window becomes visible and cleared when it goes
 * GONE. Page scrolling feeds a subject that reports whether the camera should show, and making the
 * view visible resets the pager to the display page.
 */
package in.alljoin.checkyourself.edit.display;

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

import in.alljoin.checkyourself.common.face.display.DisplayInfo;
import in.alljoin.checkyourself.edit.color.ColorPickerView;
import in.alljoin.checkyourself.edit.swatch.SwatchPickerGridView;
import in.alljoin.wrapyourself.R;

import java.util.List;

public class DisplayEditorView extends LinearLayout implements DisplayPresenter.View {

    @BindView(R.id.tablayout) TabLayout tabLayout;
    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.displaypickerview) DisplayPickerView displayPickerView;
    @BindView(R.id.swatchpickergridview) SwatchPickerGridView swatchPickerGridView;
    @BindView(R.id.fab_camera) FloatingActionButton cameraButton;
    @BindView(R.id.colorpickerview) ColorPickerView colorPickerView;

    /**
     * Carries camera-visibility flags from page scrolling; as a PublishSubject it reaches only
     * subscribers present at emission, so flags emitted before the presenter binds are dropped.
     */
    private final PublishSubject<Boolean> cameraVisibleRelay = PublishSubject.create();
    private final PageAdapter pageAdapter = new PageAdapter();
    private final DisplayPresenter presenter = com.c.c.a(DisplayPresenter.class);

    public DisplayEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pageAdapter);
        // With three pages the limit is two, so every page stays within range and none is torn
        // down while paging.
        viewPager.setOffscreenPageLimit(Page.values().length - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) {
                // True while the swatch page is current or while dragging from the display page
                // toward it: position 0 with offset 0.4 gives true, position 0 at rest gives
                // false, and position 2 (color) gives false. Position 1 stays true even while
                // moving on toward the color page.
                if (position == Page.SWATCH.ordinal()
                        || (position == Page.DISPLAY.ordinal() && offset > 0)) {
                    cameraVisibleRelay.onNext(true);
                } else {
                    cameraVisibleRelay.onNext(false);
                }
            }

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Subscriptions start afresh when the window becomes visible and end only on GONE;
        // INVISIBLE leaves them in place.
        if (visibility == View.VISIBLE) {
            // Calling clear first means bind always runs on a presenter that has just been
            // cleared, even when VISIBLE arrives twice in a row.
            presenter.clear();
            presenter.bind(this);
        } else if (visibility == View.GONE) {
            presenter.clear();
        }
    }

    @Override public Observable<DisplayInfo> displaySelections() {
        return displayPickerView.selections();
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
        // asObservable hides the subject, so callers can subscribe but cannot emit.
        return cameraVisibleRelay.asObservable();
    }

    @Override public void setDisplays(List<DisplayInfo> displays) {
        displayPickerView.setDisplays(displays);
    }

    @Override public void setSwatches(List<Integer> swatches) {
        swatchPickerGridView.setSwatches(swatches);
    }

    @Override public void setSelectedDisplay(DisplayInfo displayInfo) {
        displayPickerView.setSelected(displayInfo);
    }

    @Override public void setPaletteColor(int color) {
        colorPickerView.setColor(color);
    }

    @Override public void setCameraButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        cameraButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Each time the editor is shown it reopens on the display page, whatever page was open
            // before.
            viewPager.setCurrentItem(Page.DISPLAY.ordinal());
        }
    }

    public void showSwatches() {
        viewPager.setCurrentItem(Page.SWATCH.ordinal());
    }

    /**
     * Declaration order matters: each constant's ordinal is its pager position and tab index, and
     * viewId names a view already inflated inside this layout.
     */
    private enum Page {
        DISPLAY(R.string.display, R.id.displaypickerview),
        SWATCH(R.string.swatch, R.id.viewgroup_swatch_picker),
        COLOR(R.string.palette, R.id.colorpickerview);

        private int titleRes;
        private int viewId;

        Page(int titleRes, int viewId) {
            this.titleRes = titleRes;
            this.viewId = viewId;
        }
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Page.values().length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns an existing child of this layout, found by id, instead of inflating a page
            // or adding one to the container.
            return findViewById(Page.values()[position].viewId);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from each page's string resource, which setupWithViewPager reads for
            // the TabLayout.
            return getContext().getString(Page.values()[position].titleRes);
        }
    }
}
