package com.selnobex.eagle_eye.app.presentation.common.tool.glide.loader;

import android.net.Uri;
import android.webkit.URLUtil;

import app.device.LocalFilesHelper;
import app.glide.GlideRawImage;
import app.manager.LibrawQueueManager;
import app.platform.StorageLocator;
import app.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xn.i_2;
import xn.m_2;

/**
 * Copies the model's data into a cache file, converts GPR input to DNG when required, requests
 * conversion of the result and emits the converted file as a stream.
 */
public class RawImageFetcher implements e2.d_2<InputStream> {

  /**
   * Set only after the saved file passes the existence and size check in transformPipeline. Until
   * then it stays null, and cancel() skips the conversion queue.
   */
  private Uri savedUri;

  private m_2 subscription;

  /**
   * Written by cancel() on another thread and read inside the copy loop, hence volatile.
   */
  private volatile boolean cancelled;

  private final Logger logger = LoggerFactory.getLogger("RawImageFetcher");

  private final StorageLocator cacheDirs;

  private final LibrawQueueManager mediaRepo;

  private final NoProxyHttpUrlFetcher httpFetcher;

  private final GlideRawImage model;

  private final LocalFilesHelper fileOps;

  RawImageFetcher(StorageLocator cacheDirs, LibrawQueueManager mediaRepo, GlideRawImage model,
      LocalFilesHelper fileOps) {
    this.cacheDirs = cacheDirs;
    this.mediaRepo = mediaRepo;
    // The HTTP fetcher is created for every model, including local ones, because cleanup and
    // cancel always call into it.
    httpFetcher = new NoProxyHttpUrlFetcher(new l2.g_2(model.getUri().toString()));
    this.model = model;
    this.fileOps = fileOps;
  }

  /**
   * Saves the stream to a file, converts the file if required
   * and opens the result.
   */
  private i_2<InputStream> transformPipeline(InputStream raw) {
    // 1. Save stream to file
    return saveStream(raw)
        .h(this::verifySavedUri)
        .f(this::setSavedUri)
        .f(this::logSaved)
        // 2. Get path, convert if required
        .n(this::resolveConvertedPath)
        .h(this::verifyFile)
        .f(this::logFileToConvert)
        .h(this::transcodeFile)
        .f(this::logConverted)
        // 3. Return converted file
        .h(RawImageFetcher::openFileSource);
  }

  /**
   * Save input stream to a cache file.
   */
  private i_2<Uri> saveStream(InputStream stream) {
    return i_2.k(() -> saveStreamToPath(stream));
  }

  /**
   * @param uri file to open
   * @return an input stream of requested uri
   * @throws Exception if file can't be open
   */
  private static FileInputStream openFileStream(Uri uri) throws Exception {
    return new FileInputStream(uri.getPath());
  }

  private static i_2<InputStream> openFileSource(Uri uri) {
    return i_2.k(() -> openFileStream(uri));
  }

  /**
   * Fails the pipeline when the copy left no file or an empty one. A copy stopped by cancellation
   * has deleted its file, so it ends here.
   */
  private i_2<Uri> verifySavedUri(Uri saved) {
    return emitIfFileExists(saved, saved.getPath());
  }

  private void setSavedUri(Uri saved) {
    savedUri = saved;
  }

  private void logSaved(Uri saved) {
    logger.debug("Saved raw file: {}", saved);
  }

  /**
   * Get input file path, convert it if required
   *
   * @return Converted file path, or null if conversion failed
   */
  private String resolveConvertedPath(Uri saved) {
    // Only GoPro-type models are converted to DNG. Any other model continues with the saved path
    // unchanged.
    if (model.isGoProType()) {
      return convertGprToDng(saved);
    }
    return saved.getPath();
  }

  private i_2<String> verifyFile(String converted) {
    return emitIfFileExists(converted, converted);
  }

  private void logFileToConvert(String seed) {
    logger.debug("File to convert: {}", seed);
  }

  private i_2<Uri> transcodeFile(String converted) {
    return transcodeToUri(converted, model.isThumbnail());
  }

  private void logConverted(Uri resized) {
    logger.debug("Converted file: {}", resized);
  }

  @Override
  public Class<InputStream> a() {
    return InputStream.class;
  }

  @Override
  public void b() {
    // The HTTP fetcher releases its own stream and connection; the cache files are kept.
    logger.debug("cleanup(): {}", model.getUri());
    httpFetcher.b();
  }

  @Override
  public void c(a2.i_2 priority,
      e2.d_2.a_2<? super InputStream> callback) {
    logger.debug("loadData(): {}", model.getUri());
    // network URLs are downloaded first
    String str = model.getUri().toString();
    // Must match the test in e(), so the reported data source agrees with the branch that actually
    // loads the data.
    boolean isHttpOrHttps = URLUtil.isHttpsUrl(str) || URLUtil.isHttpUrl(str);
    if (isHttpOrHttps) {
      // handle the network URL
      this.httpFetcher.c(priority, new e2.d_2.a_2<InputStream>() {
        @Override
        public void f(InputStream inputStream) {
          // Downloaded data goes through the same save and convert pipeline as local files, inside
          // the download callback.
          subscription = RawImageFetcher.this.transformPipeline(inputStream) // disk work
              .t(callback::f,
                  anError -> callback.d((Exception) anError));
        }

        @Override
        public void d(Exception e) {
          logger.warn("Error while loading image with Glide", e);
          callback.d(e);
        }
      });
    } else {
      // handle the local URI
      subscription = i_2.k(this::openModelFile)
          .h(this::transformPipeline) // disk work
          .t(callback::f,
              anError -> failEmitter(callback, anError));

    }
  }

  @Override
  public void cancel() {
    logger.debug("cancel(): {}", model.getUri());

    // savedUri is still null before a save has been verified, so no conversion is cancelled before
    // then.
    if (null != savedUri) {
      mediaRepo.cancelConversion(savedUri.getPath());
    }
    httpFetcher.cancel();
    if (null != subscription) {
      subscription.o();
    }
    // The flag is only checked during the copy loop. Other stages rely on the calls made above.
    cancelled = true;
  }

  @Override
  public com.bumptech.glide.load.DataSource e() {
    // network URLs are remote sources
    String str = model.getUri().toString();
    boolean isHttpOrHttps = URLUtil.isHttpsUrl(str) || URLUtil.isHttpUrl(str);
    return isHttpOrHttps ?
        com.bumptech.glide.load.DataSource.REMOTE :
        com.bumptech.glide.load.DataSource.LOCAL;
  }

  /**
   * Save the stream to a cache file for the model's path.
   * The stream is closed afterwards.
   **/
  private Uri saveStreamToPath(InputStream inputStream) throws Exception {
    return writeStreamToFile(inputStream, model.getUri().getPath());
  }

  /**
   * @return opened requested file stream
   * @throws Exception if file can't be opened
   */
  private FileInputStream openModelFile() throws Exception {
    return new FileInputStream(model.getUri().getPath());
  }

  private static void failEmitter(e2.d_2.a_2<? super InputStream> emitter, Throwable err) {
    emitter.d((Exception) err);
  }

  /**
   * Write passed stream to a cache file for outputPath
   */
  private Uri writeStreamToFile(
      InputStream input, String outputPath
  ) throws IOException {
    // The suffix keeps thumbnail and full-size copies of the same path in separate cache files.
    String resEdition = model.isThumbnail() ? "_thumbnail" : "";
    File saved = createCacheFile(outputPath, resEdition);
    try (final OutputStream output = fileOps.openOutputStream(saved)) {
      final byte[] buffer = new byte[4096];
      int read;
      // Copies in 4096-byte chunks. After each written chunk a cancel deletes the partial file and
      // stops the copy. The URI is still returned, and the later existence check then fails the
      // pipeline.
      while ((read = input.read(buffer)) != -1) {
        output.write(buffer, 0, read);
        if (cancelled) {
          logger.debug("Glide loading canceled{}",
              fileOps.deleteFile(saved) ? ", saved file removed" : "");
          break;
        }
      }
      output.flush();
    } finally {
      // The input is closed even when the copy throws. try-with-resources closes the output.
      input.close();
    }
    return Uri.fromFile(saved);
  }

  private <T> i_2<T> emitIfFileExists(T data, String path) {
    File file = new File(path);
    // A null value, a missing file and a zero-length file all produce the same error.
    boolean exists = data != null
        && fileOps.exists(file)
        && fileOps.getFileSize(file) > 0;
    return exists ? i_2.m(data)
        : i_2.g(new Exception("Saved file doesn't exists"));
  }

  /**
   * GPR files are converted to DNG with a native function before use.
   * Returns the path of the converted file, or null if conversion failed.
   */
  private String convertGprToDng(Uri source) {
    String resEdition = model.isThumbnail() ? "_thumbnail" : "";
    File convertedFile = createCacheFile(source.getPath(), resEdition);
    String out = Uri.fromFile(convertedFile).getPath();

    // The converted name is the cache name plus ".dng". For example, with extension GPR this gives
    // "<uuid>.GPR.dng", next to the saved file.
    String out2 = out + ".dng";
    return runDngConvert(source.getPath(), out2) ? out2 : null;
  }

  /**
   * Run the native GPR to DNG conversion
   */
  private boolean runDngConvert(String in, String out) {
    logger.debug("Convert GPR {} to {}", in, out);
    int res = dngConvert(in, out);
    logger.debug("GPR converting result for {}: {}", in,
        res == 0 ? "success" : res);
    // Only a native result of 0 counts as success; any other value is logged and treated as
    // failure.
    return res == 0;
  }

  private native int dngConvert(String in, String out);

  /**
   * Requests conversion of the file and emits the URI of the converted file.
   */
  private i_2<Uri> transcodeToUri(String src, boolean onlyExif) {
    // For thumbnails the onlyExif flag is true.
    return mediaRepo.requestConversion(src,
                                       onlyExif, true).e1();
  }

  /**
   * @param path  Given original filepath
   * @param extra Add to {@code path}. Used for resource edition
   * @return Cache file for the path
   */
  private File createCacheFile(String path, String extra) {
    String extension = FileUtils.getExtension(path);
    File cache = cacheDirs.getCacheDirectory();
    // The name is a name-based UUID of the path bytes, so the same path always maps to the same
    // cache file and repeated loads overwrite it. Only a null path gets a random name.
    UUID filename = path == null ? UUID.randomUUID()
        : UUID.nameUUIDFromBytes(path.getBytes());
    return new File(cache, filename.toString() + extra + "." + extension);
  }
}
