/*
 * Carries a batch of URIs chosen for saving. emitUrisForSave turns each URI into a FileEntity,
 * publishes the list on filesForSaveSubject and calls openStreams. openStreams maps each entity to
 * the entity to read from and hands that map to the inputStreamsSubject created for this batch.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import android.net.Uri;
import android.webkit.URLUtil;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;

import app.util.AndroidUtils;

import app.util.CallUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.a_2;

import xn.e_2;
import xn.i_2;

public class SaveFilesModel {
	private a_2<List<FileEntity>> filesForSaveSubject = a_2.m1();
	private a_2<Map<FileEntity, FileEntity>> inputStreamsSubject;

	SystemResources resourceManager;

	SaveFilesModel() {
	}

	private void openStreams(final List<FileEntity> filesForSave) {
		// Captured in a local so that a later emitUrisForSave, which replaces the field, cannot
		// send this batch's map to the next batch's subject.
		final a_2<Map<FileEntity, FileEntity>> subject = inputStreamsSubject;
		i_2.k(() -> {
			Map<FileEntity, FileEntity> inputStreams = new HashMap<>();
			for (FileEntity fileEntity : filesForSave) {
				// Content URIs are opened as separate entities; other files map to themselves
				if (URLUtil.isContentUrl(fileEntity.getFullPath().toString())) {
					inputStreams.put(fileEntity,
							AndroidUtils.createFileEntity(fileEntity.getFullPath(), resourceManager, true));
				} else {
					inputStreams.put(fileEntity, fileEntity);
				}
			}
			return inputStreams;
		}).v(lo.a_2.e()).s(map -> subject.c(map));
	}

	public void emitUrisForSave(List<Uri> uris) {
		if (inputStreamsSubject != null) {
			inputStreamsSubject.d();
		}
		// A fresh subject is made on every call, so subscribeInputStreams sees only the newest
		// batch from here on.
		inputStreamsSubject = a_2.m1();

		List<FileEntity> filesForSave = new ArrayList<>(uris.size());
		for (Uri uri : uris) {
			filesForSave.add(AndroidUtils.createFileEntity(uri, resourceManager, false));
		}
		openStreams(filesForSave);
		filesForSaveSubject.c(filesForSave);
	}

	public void reset() {
		filesForSaveSubject.c(null);
	}

	public e_2<Map<FileEntity, FileEntity>> subscribeInputStreams() {
		if (inputStreamsSubject != null) {
			return inputStreamsSubject.S0(1);
		}
		// Before the first emitUrisForSave there is no subject, so the result is built from an
		// IllegalStateException instead.
		return e_2.E(new IllegalStateException("There are no saved files"));
	}

	public e_2<List<FileEntity>> subscribeToFilesForSave() {
		return filesForSaveSubject.F(CallUtils::isNotNull);
	}
}
