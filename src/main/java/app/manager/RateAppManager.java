/*
 * Decides when to ask the user to rate the app by counting completed ingest operations in
 * preferences. At construction it erases data saved under a different rated-version constant.
 * Then, only if rating is still pending, it subscribes to completed operations; each counted one
 * raises the counter, and from ten on a signal goes out on observeCompletion until saveRateData
 * marks rating finished.
 */
package app.manager;

import app.device.RequestManager;

import app.prefs.AppPreferences;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import no.b_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xn.Observable;

public final class RateAppManager {

  private final Logger logger = LoggerFactory.getLogger(RateAppManager.class.getSimpleName());

  private final b_2<Void> completeSubject;

  private final AppPreferences preferences;

  private final FileOperationsModel fileOperations;

  private final RequestManager taskRunner;

  public RateAppManager(AppPreferences preferences, FileOperationsModel fileOperations) {
    completeSubject = b_2.m1();
    this.preferences = preferences;
    this.fileOperations = fileOperations;
    taskRunner = new RequestManager();
    eraseIfOutdated();
    subscribe();
  }

  /**
   * Erases only when a rated version is stored (anything but -1) and it differs from the constant
   * that saveRateData writes.
   */
  private void eraseIfOutdated() {
    int rated = preferences.getRateAppRatedVersion();
    if (rated != -1 && rated != 10045190) {
      eraseRateData();
    }
  }

  /**
   * Counting stops at 10: once the counter reaches 10, isRatingPending is false and the counter
   * stays there.
   */
  private void countAction() {
    if (!isRatingPending()) {
      return;
    }
    final int counter = preferences.getRateAppActionCounter();
    logger.debug("Action counted. Now {} actions", counter + 1);
    preferences.setRateAppActionCounter(counter + 1);
  }

  /**
   * The type check runs first, so only INGEST operations are cast to JobFileOperation; preparatory
   * and check jobs are not counted.
   */
  private static Boolean isCountable(FileOperation each) {
    return each.getOperationType() == FileOperation.Type.INGEST &&
        !((JobFileOperation) each).isPreparatory() &&
        !((JobFileOperation) each).isCheckOperation();
  }

  /**
   * For example, counter 9 becomes 10 and the signal fires; later operations leave the counter at
   * 10 but still fire the signal while rating is not finished.
   */
  private void onOperationComplete(FileOperation each) {
    countAction();
    if (isRateEligible()) {
      completeSubject.c(null);
    }
  }

  private void onError(Throwable e) {
    logger.warn("Error while observing complete operations: ", e);
  }

  private boolean isRatingPending() {
    return preferences.isRateAppNotFinished()
        && preferences.getRateAppActionCounter() < 10;
  }

  /**
   * Subscribing happens only in the constructor, so if rating is not pending then, a later
   * eraseRateData does not start counting in this instance.
   */
  private void subscribe() {
    if (!isRatingPending()) {
      return;
    }
    taskRunner.subscribeWithErrorUntracked(
        fileOperations.observeCompleteOperations()
            .F(RateAppManager::isCountable)
            .t(),
        this::onOperationComplete,
        this::onError);
  }

  public xn.e_2<Void> observeCompletion() {
    return completeSubject.b();
  }

  public void eraseRateData() {
    logger.debug("Rate app data erased");
    preferences.setRateAppActionCounter(0);
    preferences.setRateAppFinished(false);
    preferences.setRateAppSent(false);
  }

  public void saveRateData() {
    logger.debug("Rate app data saved");
    // The same constant that eraseIfOutdated compares against.
    preferences.setRateAppRatedVersion(10045190);
    preferences.setRateAppFinished(true);
  }

  public boolean isRateEligible() {
    return preferences.isRateAppNotFinished()
        && preferences.getRateAppActionCounter() >= 10;
  }
}
