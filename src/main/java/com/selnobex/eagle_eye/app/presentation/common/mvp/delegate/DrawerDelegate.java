/*
 * Wraps one DrawerLayout and one of its drawer views so callers can open, close and lock the
 * drawer and get its events through simple callbacks. Opening and closing are not done at once.
 * Each is posted to the layout's message queue as a Runnable, and each request first removes the
 * other kind's pending Runnable, so when an open and a close come quickly, only the later one
 * takes effect. The lock methods remove both pending Runnables before setting a lock mode. Static
 * factories build DrawerListener objects that forward a single kind of event to an RxJava Action
 * or Consumer.
 */
package com.selnobex.eagle_eye.app.presentation.common.mvp.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util.CallUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import contract.DrawerController;


public class DrawerDelegate implements DrawerController {

    protected final Logger logger = LoggerFactory.getLogger("DrawerDelegate");

    private final View drawerView;
    private final DrawerLayout drawerLayout;

    private final DrawerEdge edge;

    /**
     * The last posted open and close actions, kept so a later request can remove them from the
     * layout's queue before they run.
     */
    private Runnable openRunnable;
    private Runnable closeRunnable;

    public DrawerDelegate(DrawerEdge edge, View drawerView, DrawerLayout drawerLayout, boolean autoTransparent) {
        this.edge = edge;
        this.drawerView = drawerView;
        this.drawerLayout = drawerLayout;
        // With saving turned off, the layout neither saves nor restores its own drawer state with
        // the view hierarchy, so the open state comes only from calls on this class.
        this.drawerLayout.setSaveEnabled(false);
        if (autoTransparent) {
            // A transparent scrim leaves the content beside an open drawer undimmed.
            this.drawerLayout.setScrimColor(Color.TRANSPARENT);
        }
    }

    public ActionBarDrawerToggle createToggle(Activity host, Toolbar toolbar) {
        // Both content-description resource arguments are 0, and the toggle is tied to the given
        // toolbar and to this layout.
        return new ActionBarDrawerToggle(
                host,
                drawerLayout,
                toolbar,
                0,
                0
        );
    }

    @Override
    public void lockOpen() {
        logger.info("lock");
        // Passing false to applyLockMode selects LOCK_MODE_LOCKED_OPEN.
        applyLockMode(false);
    }

    public boolean isOpen() {
        // Checks by the edge's gravity, whereas the null case of applyLockMode checks by the
        // drawer view itself.
        return drawerLayout.isDrawerOpen(edge.gravity);
    }

    @Override
    public void lockClosed() {
        logger.info("lock");
        applyLockMode(true);
    }

    @Override
    public void unlock() {
        logger.info("unlock");
        // Unlike the lock methods, this leaves any pending open or close Runnable in place.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private void setDrawerOpened(boolean open) {
        // The flag goes to DrawerLayout.openDrawer as its animate argument. The drawer opens
        // either way; with false it jumps open without animating.
        drawerLayout.openDrawer(drawerView, open);
    }

    private void closeDrawerNow() {
        drawerLayout.closeDrawer(drawerView);
    }

    @Override
    public void lockAuto() {
        logger.info("lock");
        applyLockMode(null);
    }

    // With null the lock mode follows the drawer's current state
    private void applyLockMode(Boolean closed) {
        // Pending posted opens and closes are dropped first, so they cannot move the drawer after
        // the lock mode is set.
        drawerLayout.removeCallbacks(openRunnable);
        drawerLayout.removeCallbacks(closeRunnable);
        if (closed != null) {
            drawerLayout.setDrawerLockMode(
                    closed ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED :
                            DrawerLayout.LOCK_MODE_LOCKED_OPEN
            );
        } else if (drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void openDrawer(boolean tabletOpenMode) {
        logger.info("opened");
        // A close still waiting in the queue is removed, and the new Runnable is stored so that
        // close or a lock call can cancel it.
        drawerLayout.removeCallbacks(closeRunnable);
        openRunnable = () -> setDrawerOpened(tabletOpenMode);
        drawerLayout.post(openRunnable);
    }

    public void addListener(DrawerLayout.DrawerListener met) {
        drawerLayout.addDrawerListener(met);
    }

    public void removeListener(DrawerLayout.DrawerListener met) {
        drawerLayout.removeDrawerListener(met);
    }


    public static DrawerLayout.DrawerListener openListener(
            Action onOpened) {
        return createListener(null, onOpened, null, null);
    }

    public static DrawerLayout.DrawerListener closeListener(
            Action onClosed) {
        return createListener(null, null, onClosed, null);
    }

    public static DrawerLayout.DrawerListener slideListener(Consumer<Float> onSlide) {
        return createListener(onSlide, null, null, null);
    }


    /**
     * Each of the three public factories fills one of the four slots and passes null for the rest,
     * and a null slot makes its event a no-op. Action.run and Consumer.accept declare Exception,
     * so every call goes through CallUtils.runUnchecked.
     */
    private static DrawerLayout.DrawerListener createListener(
            Consumer<Float> technicalSlideListener,
            Action onOpened,
            Action onClosed,
            Consumer<Integer> technicalStateListener
    ) {
        return new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (technicalSlideListener != null) {
                    CallUtils.runUnchecked(() -> technicalSlideListener.accept(slideOffset));
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (onOpened != null) {
                    CallUtils.runUnchecked(onOpened);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (onClosed != null) {
                    CallUtils.runUnchecked(onClosed);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                if (technicalStateListener != null) {
                    CallUtils.runUnchecked(() -> technicalStateListener.accept(newState));
                }
            }
        };
    }


    @Override
    public void close() {
        logger.info("close");
        // This mirrors openDrawer: a pending open is removed so it cannot reopen the drawer after
        // this close runs.
        drawerLayout.removeCallbacks(openRunnable);
        closeRunnable = this::closeDrawerNow;
        drawerLayout.post(closeRunnable);
    }


    /**
     * Maps each side to the Gravity constant that isOpen passes to DrawerLayout.isDrawerOpen.
     */
    public enum DrawerEdge {

        LEFT(Gravity.LEFT),
        RIGHT(Gravity.RIGHT);

        final int gravity;

        DrawerEdge(int gravity) {
            this.gravity = gravity;
        }
    }
}
