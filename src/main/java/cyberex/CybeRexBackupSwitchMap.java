/*
 * Holds lookup tables that turn enum constants into small case numbers. Each array is indexed by a
 * constant's ordinal() and filled once in the static block. A lookup is array[value.ordinal()] and
 * gives 1, 2, 3 and so on. Any constant the block leaves out keeps Java's default value 0. Arrays
 * are sized from values().length when the class loads, so a constant added to an enum still fits
 * in the array but reads 0 until an entry is added here.
 */
package cyberex;

import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupStatus;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;

import app.fenbelor.CybeRexStorageDeleter;
import app.storage.StorageProvider;

public final class CybeRexBackupSwitchMap
{
	/**
	 * Status codes 1 to 5 in the order FAILED, FAILED_CREDENTIALS, FAILED_INSUFFICIENT_SPACE,
	 * FAILED_NO_CONNECTION, FAILED_STORAGE_ACCESS, and any other status reads 0. Only this array
	 * is created at its declaration. The other fields are final, so each is assigned exactly once
	 * inside the static block.
	 */
	public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupStatus = new int[CybeRexBackupStatus.values().length];
	/**
	 * Maps GOOGLE_DRIVE, DROPBOX and ONEDRIVE to 1, 2 and 3, while LOCAL and any other type read 0
	 * here.
	 */
	public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType;
	/**
	 * Sized and indexed by StorageProvider, with GOOGLE_DRIVE, DROPBOX and ONEDRIVE mapped to 1, 2
	 * and 3.
	 */
	public static final int[] $SwitchMap$cloud$CloudStorageType;
	/**
	 * Indexed by CybeRexStorageDeleter.DeleteResult.DeleteStatus, where SUCCESS reads 1, FAILED
	 * reads 2 and any other status reads 0.
	 */
	public static final int[] $SwitchMap$app$fenbelor$CybeRexStorageDeleter$Result$Status;
	/**
	 * Same entries as the first type array, plus LOCAL mapped to 4.
	 */
	public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType$;
	/**
	 * A separate table holding the same four type entries as the previous array.
	 */
	public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType$$;
	/**
	 * Orders the statuses differently from the first status array: FAILED 1, FAILED_NO_CONNECTION
	 * 2, FAILED_INSUFFICIENT_SPACE 3, FAILED_CREDENTIALS 4, FAILED_STORAGE_ACCESS 5. The two
	 * status tables are therefore not interchangeable.
	 */
	public static final int[] $SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupStatus$;

	static
	{
		// The locals status through status4 and type through type2 are reused below to fill the
		// later arrays, so each constant is fetched once.
		CybeRexBackupStatus status = CybeRexBackupStatus.FAILED;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupStatus[status.ordinal()] = 1;
		CybeRexBackupStatus status1 = CybeRexBackupStatus.FAILED_CREDENTIALS;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupStatus[status1.ordinal()] = 2;
		CybeRexBackupStatus status2 = CybeRexBackupStatus.FAILED_INSUFFICIENT_SPACE;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupStatus[status2.ordinal()] = 3;
		CybeRexBackupStatus status3 = CybeRexBackupStatus.FAILED_NO_CONNECTION;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupStatus[status3.ordinal()] = 4;
		CybeRexBackupStatus status4 = CybeRexBackupStatus.FAILED_STORAGE_ACCESS;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupStatus[status4.ordinal()] = 5;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType = new int[CybeRexBackupType.values().length];
		CybeRexBackupType type = CybeRexBackupType.GOOGLE_DRIVE;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType[type.ordinal()] = 1;
		CybeRexBackupType type1 = CybeRexBackupType.DROPBOX;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType[type1.ordinal()] = 2;
		CybeRexBackupType type2 = CybeRexBackupType.ONEDRIVE;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType[type2.ordinal()] = 3;
		$SwitchMap$cloud$CloudStorageType = new int[StorageProvider.values().length];
		$SwitchMap$cloud$CloudStorageType[StorageProvider.GOOGLE_DRIVE.ordinal()] = 1;
		$SwitchMap$cloud$CloudStorageType[StorageProvider.DROPBOX.ordinal()] = 2;
		$SwitchMap$cloud$CloudStorageType[StorageProvider.ONEDRIVE.ordinal()] = 3;
		$SwitchMap$app$fenbelor$CybeRexStorageDeleter$Result$Status = new int[CybeRexStorageDeleter.DeleteResult.DeleteStatus.values().length];
		$SwitchMap$app$fenbelor$CybeRexStorageDeleter$Result$Status[CybeRexStorageDeleter.DeleteResult.DeleteStatus.SUCCESS.ordinal()] = 1;
		$SwitchMap$app$fenbelor$CybeRexStorageDeleter$Result$Status[CybeRexStorageDeleter.DeleteResult.DeleteStatus.FAILED.ordinal()] = 2;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType$ = new int[CybeRexBackupType.values().length];
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType$[type.ordinal()] = 1;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType$[type1.ordinal()] = 2;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType$[type2.ordinal()] = 3;
		// LOCAL is fetched only here, after the first type array is done, so that array never gets
		// an entry for it.
		CybeRexBackupType type3 = CybeRexBackupType.LOCAL;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType$[type3.ordinal()] = 4;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType$$ = new int[CybeRexBackupType.values().length];
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType$$[type.ordinal()] = 1;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType$$[type1.ordinal()] = 2;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType$$[type2.ordinal()] = 3;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupType$$[type3.ordinal()] = 4;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupStatus$ = new int[CybeRexBackupStatus.values().length];
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupStatus$[status.ordinal()] = 1;
		// For example, status3 (FAILED_NO_CONNECTION) reads 2 here but 4 in the first status
		// array, and status1 reads 4 here but 2 there.
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupStatus$[status3.ordinal()] = 2;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupStatus$[status2.ordinal()] = 3;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupStatus$[status1.ordinal()] = 4;
		$SwitchMap$com$seagate$eagle_eye$app$domain$model$state$CybeRexBackupStatus$[status4.ordinal()] = 5;
	}
}
