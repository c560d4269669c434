/*
 * Performs file operations against a WebDAV server using Apache Commons HttpClient and Jackrabbit
 * WebDAV methods: listing, metadata, upload, copy, move, rename, delete, directory creation and a
 * size survey. The server address arrives through a subscription made in the constructor and
 * becomes baseUrl, the prefix of every request URL. Each new address installs a fresh pooled
 * connection manager. Every request passes through executeAndRelease, which aborts the method
 * instead of sending it while no address is known. Uploads and copies first land on a temporary
 * name and are then moved to the final path by finishMove. Long requests are tied to a shared
 * AtomicBoolean cancel flag through createCancellable, whose chain ends in onCancel aborting the
 * method.
 */
package app.webdav;

import android.net.Uri;
import android.text.TextUtils;

import app.device.RequestManager;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.data.webdav.model.Prop;
import com.selnobex.eagle_eye.app.data.webdav.model.PropStat;
import com.selnobex.eagle_eye.app.data.webdav.model.Response;
import com.selnobex.eagle_eye.app.data.webdav.model.StreamMultiStatus;
import com.selnobex.eagle_eye.app.domain.model.dto.OperationMetaDto;
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException;

import app.fileoperation.BaseFileAccess;
import app.fileoperation.FileAccess;

import app.hummingbird.CacheModule;

import app.image.helper.FileNameUtils;

import app.manager2.ServerIpManager;

import app.transfer.FileTransferEntity;

import app.util.FileUtils;

import folder.files.FilesInFolderDto;
import folder.files.TotalFilesInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.StatusLine;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.jackrabbit.webdav.DavConstants;
import org.apache.jackrabbit.webdav.DavException;
import org.apache.jackrabbit.webdav.MultiStatusResponse;
import org.apache.jackrabbit.webdav.client.methods.CopyMethod;
import org.apache.jackrabbit.webdav.client.methods.DavMethodBase;
import org.apache.jackrabbit.webdav.client.methods.DeleteMethod;
import org.apache.jackrabbit.webdav.client.methods.MkColMethod;
import org.apache.jackrabbit.webdav.client.methods.MoveMethod;
import org.apache.jackrabbit.webdav.client.methods.PropFindMethod;
import org.apache.jackrabbit.webdav.client.methods.PutMethod;
import org.apache.jackrabbit.webdav.property.DavPropertyName;
import org.apache.jackrabbit.webdav.property.DavPropertyNameSet;
import org.apache.jackrabbit.webdav.property.DefaultDavProperty;
import org.apache.jackrabbit.webdav.property.PropEntry;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import xn.e_2;
import xn.m_2;

/**
 * Keeps one HttpClient for its whole life; only that client's host and connection manager change
 * as the server address changes.
 */
public class WebDavFileManager extends BaseFileAccess {

  private static final Logger logger = LoggerFactory.getLogger("WebDAVFileManager");
  /**
   * Matches the HTTP Date header form (weekday, day, month name, year, time, zone); the English
   * locale keeps the day and month names parseable whatever the device language is.
   */
  private static final DateTimeFormatter dateFormatter =
      new DateTimeFormatterBuilder().appendPattern("EE, dd MMM yyyy HH:mm:ss z").toFormatter().withLocale(Locale.ENGLISH);

  /**
   * Its host configuration and connection manager are replaced by onServerIpChanged, so requests
   * always go to the latest address.
   */
  private final HttpClient httpClient;
  /**
   * Told by onCancel about each cancelled path that is not empty.
   */
  private final CacheModule cache;

  /**
   * Server address exactly as received from the IP subscription, used verbatim as the prefix of
   * request URLs; while it is null or empty, executeAndRelease aborts every method.
   */
  private String baseUrl;

  /**
   * Sets up a host configuration and connection parameters that only take effect once
   * onServerIpChanged builds a connection manager from them: at most 5 connections per host,
   * Expect: 100-continue on request bodies, 5000 ms to connect and no read timeout (0).
   */
  public WebDavFileManager(final ServerIpManager serverIpManager, final RequestManager ipNotifier, CacheModule cache) {
    this.cache = cache;
    final HostConfiguration config = new HostConfiguration();
    httpClient = new HttpClient();
    httpClient.setHostConfiguration(config);
    final HttpConnectionManagerParams params = new HttpConnectionManagerParams();
    params.setMaxConnectionsPerHost(config, 5);
    params.setParameter(HttpMethodParams.USE_EXPECT_CONTINUE, Boolean.TRUE);
    params.setConnectionTimeout(5000);
    params.setSoTimeout(0);

    logger.debug("Subscribe to server IP changes");
    // Each address emitted by the IP source is handed to onServerIpChanged together with the
    // shared config and params; errors from the subscription are only logged.
    ipNotifier.subscribeWithErrorUntracked(serverIpManager.getIpAddress(), ip -> onServerIpChanged(config, params, ip), WebDavFileManager::logIpWatchError);
  }

  /**
   * Ties one request to the caller's cancel flag. A private flag is fed from the outer one by
   * combineFlags, debounce (200 ms) and cancelResult are applied, and onCancel receives the method
   * and path so that the method is aborted and the cache told. The caller subscribes with K0 and
   * calls o() on the returned handle once the request ends.
   */
  private e_2<Boolean> createCancellable(final AtomicBoolean outerCancelFlag, final EntityEnclosingMethod method, String path) {
    AtomicBoolean cancelFlag = new AtomicBoolean(false);
    return e_2.R(() -> combineFlags(cancelFlag, outerCancelFlag))
        .v0(WebDavFileManager::debounce)
        .U0(canceled -> cancelResult(method, canceled))
        .B(() -> logStopWatching(method))
        .F(WebDavFileManager::passThrough)
            .z(canceled -> onCancel(method, path, canceled));
  }

  /**
   * Decodes percent-escapes as UTF-8 but keeps literal plus signs, which URLDecoder would
   * otherwise turn into spaces: "a+b%20c" becomes "a%2bb%20c" and then "a+b c". On malformed
   * escapes, such as a lone "%", the input is returned undecoded.
   */
  public static String decodePath(String path) {
    String fixedPlus = path.replaceAll("\\+", "%2b");
    try {
      return URLDecoder.decode(fixedPlus, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      logger.warn("Something went wrong while encoding path", e);
      return path;
    } catch (IllegalArgumentException e) {
      logger.warn("Can not make URLDecode({})", fixedPlus);
      return path;
    }
  }

  /**
   * Percent-encodes each path segment through Android's Uri builder while keeping the slashes,
   * e.g. "/my docs/a#b" gives "/my%20docs/a%23b"; request URLs are baseUrl followed by this form.
   */
  private String encodePath(final String path) {
    Uri uri = new Uri.Builder().path(path).build();
    String encodedPath = uri.getEncodedPath();
    return encodedPath;
  }

  /**
   * Runs a method under cancel watching. On any exception, unless cancellation already happened,
   * the partly written resource at path is deleted and the flag is set, so the caller sees the
   * operation as stopped; the exception is then rethrown. The cancel handle is closed on success
   * and failure alike.
   */
  private void executeWithCancel(final DavMethodBase method, final String path, final AtomicBoolean cancelFlag) throws IOException {
    m_2 ds = createCancellable(cancelFlag, method, path).K0(WebDavFileManager::logCancelSuccess, WebDavFileManager::logCancelError);
    try {
      execute(method);
    } catch (Exception e) {
      if (!cancelFlag.get()) {
        remove(path);
        cancelFlag.set(true);
      }
      throw e;
    } finally {
      ds.o();
    }
  }

  /**
   * Sends a method and returns its connection to the pool straight away; suited to calls where
   * only the status is read afterwards.
   */
  private void execute(final HttpMethod method) throws IOException {
    executeAndRelease(method, true);
  }

  /**
   * Central send point. Without a server address the method is aborted and never sent, so callers
   * see isAborted() true and treat that as failure. Transport errors are wrapped as IOException.
   * Pass shouldRelease false when the response body is still to be read after return, as for GET
   * streams and streamed PROPFIND.
   */
  private void executeAndRelease(final HttpMethod method, final boolean shouldRelease) throws IOException {
    if (TextUtils.isEmpty(baseUrl)) {
      logger.debug("Abort method: {}", method.getName());
      method.abort();
    } else {
      logger.debug("Trying to call method: {} {}", method.getName(), method.getPath());
      try {
        httpClient.executeMethod(method);
      } catch (Exception e) {
        throw new IOException(e);
      } finally {
        if (shouldRelease) {
          method.releaseConnection();
        }
      }
      final StatusLine statusLine = method.getStatusLine();
      logger.debug("Method {} called with response code: {}", method.getName(), (statusLine == null ? "null" : statusLine.toString()));
    }
  }

  /**
   * Uses the server's Date response header as the operation timestamp, parsed in the device's
   * default zone and returned as local time, so recorded times follow the server clock.
   */
  private LocalDateTime getServerTime(HttpMethod method) {
    return DateTime.parse(method.getResponseHeader("Date").getValue(), dateFormatter.withZone(DateTimeZone.getDefault())).toLocalDateTime();
  }

  /**
   * PROPFIND used by transfer. filePath is already URL-encoded (a queue entry or a server href),
   * so it is appended to baseUrl without encodePath. It asks only for size, resource type and
   * display name, and the connection stays open so getMultiStatus can parse the body.
   */
  private StreamMultiStatus propFind(final String filePath) throws IOException {
    final DavPropertyNameSet props = new DavPropertyNameSet();
    props.add(DavPropertyName.GETCONTENTLENGTH);
    props.add(DavPropertyName.RESOURCETYPE);
    props.add(DavPropertyName.DISPLAYNAME);
    final StreamPropFindMethod davMethod = new StreamPropFindMethod(baseUrl + filePath, 0, props, 1);
    executeAndRelease(davMethod, false);
    return davMethod.getMultiStatus();
  }

  /**
   * A WebDAV resourcetype property holds a DOM element whose local name is "collection" for
   * directories; anything else, including a missing (null) property, yields false.
   */
  private boolean isCollectionProperty(final PropEntry propEntry) {
    if (propEntry instanceof DefaultDavProperty) {
      final Object resourceType = ((DefaultDavProperty) propEntry).getValue();
      return resourceType instanceof Element && ((Element) resourceType).getLocalName() != null && ((Element) resourceType).getLocalName().equals("collection");
    }
    return false;
  }

  private static void logStopWatching(EntityEnclosingMethod method) {
    logger.debug("Stop watching cancel: {}" ,method.getName());
  }

  /**
   * Last step of the cancel chain: aborts the method unless it is already aborted, then reports
   * the path to the cache; openFile passes a null path, so listings never reach the cache.
   */
  private void onCancel(EntityEnclosingMethod method, String path, Boolean canceled) {
    if (!method.isAborted()) {
      logger.warn("Abort current method: {}, path: {}", method.getName(), method.getPath());
      method.abort();
    }
    if (!TextUtils.isEmpty(path)) {
      cache.onOperationCancelled(path);
    }
  }


  /**
   * Makes the private flag sticky: it can switch from false to true when the outer flag is true,
   * but never back, so a later reset of the outer flag still returns true.
   */
  private static Boolean combineFlags(final AtomicBoolean targetFlag, final AtomicBoolean sourceFlag) throws Exception {
    targetFlag.compareAndSet(false, sourceFlag.get());
    return targetFlag.get();
  }

  private static e_2 debounce(final e_2 canceled) {
    return canceled.q(200L, TimeUnit.MILLISECONDS);
  }

  /**
   * Also reports true once the method has been sent, not only when it was cancelled.
   */
  private static Boolean cancelResult(final EntityEnclosingMethod method, final Boolean canceled) {
    return canceled || method.hasBeenUsed();
  }

  private static void logCancelSuccess(Boolean isCanceled) {
    logger.debug("Cancel method success: {}", isCanceled);
  }

  private static void logCancelError(Throwable t) {
    logger.error("Error while cancelling operation");
  }

  private static void logListCancelSuccess(Boolean isCanceled) {
    logger.debug("Cancel method success: {}", isCanceled);
  }

  private static void logListCancelError(Throwable t) {
    logger.error("Error while cancelling operation");
  }

  /**
   * Stores the new address and points the shared host config at it (an empty host for null). A
   * non-null address always gets a new connection manager built with the constructor's params.
   * Null shuts the pool down and removes the manager, and leaves baseUrl null, so later requests
   * are aborted.
   */
  private void onServerIpChanged(final HostConfiguration config, final HttpConnectionManagerParams params, final String ip) {
    logger.debug("Obtained ip: {}", ip);
    final String previousIp = baseUrl;
    baseUrl = ip;
    config.setHost(ip == null ? "" : ip);
    if (ip != null) {
      // Each connection state re-sends the address; only a new address ends the old pool's
      // connections, so transfers under way go on.
      if (!ip.equals(previousIp) && httpClient.getHttpConnectionManager() instanceof MultiThreadedHttpConnectionManager) {
        ((MultiThreadedHttpConnectionManager) httpClient.getHttpConnectionManager()).shutdown();
      }
      final MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
      connectionManager.setParams(params);
      httpClient.setHttpConnectionManager(connectionManager);
    } else if (httpClient.getHttpConnectionManager() instanceof MultiThreadedHttpConnectionManager) {
      ((MultiThreadedHttpConnectionManager) httpClient.getHttpConnectionManager()).shutdown();
      httpClient.setHttpConnectionManager(null);
    }
  }

  private static void logIpWatchError(final Throwable e) {
    logger.warn("Error while obtaining server ip changes", e);
  }

  /**
   * Copies in 4096-byte chunks and passes each chunk's byte count, not a running total, to the
   * callback: with full reads, a 10000-byte stream reports 4096, 4096 and 1808. Streams are
   * neither flushed nor closed here.
   */
  private static void copyWithProgress(FileAccess.ProgressCallback progressCallback, InputStream inputStream, OutputStream outputStream) throws IOException {
    byte[] buffer = new byte[4096];
    int bytesRead;
    while ((bytesRead = inputStream.read(buffer)) >= 0) {
      outputStream.write(buffer, 0, bytesRead);
      progressCallback.onProgress(bytesRead);
    }
  }

  /**
   * filePath here is a full URL. Under WebDAV, MKCOL answers 405 when the resource already exists,
   * so 405 counts as success. Other failures return false unless a response exception is present,
   * in which case it is thrown.
   */
  private boolean createDirectory(String filePath) throws IOException {
    MkColMethod method = new MkColMethod(filePath);
    execute(method);
    boolean ok = method.succeeded() || method.getStatusCode() == 405;
    if (!ok && (method.getResponseException() != null)) {
      throw new IOException(method.getResponseException());
    }
    return ok;
  }

  /**
   * Forces a leading and a trailing slash: "docs" becomes "/docs/", and "/docs/" stays unchanged.
   * Listing and transfer compare paths in this form.
   */
  private String normalizeDirPath(String path) {
    String result = path.endsWith("/") ? path : path + "/";
    result = result.startsWith("/") ? result : "/" + result;
    return result;
  }

  /**
   * PUTs the entity's stream to path and returns the server's Date as the timestamp, or device
   * time if the PUT did not succeed. A failed PUT deletes the partial resource. If the caller had
   * not cancelled, the error is thrown, with a synthetic 424 when the method was never sent. With
   * the flag already set, the failure returns quietly, so callers check the flag afterwards.
   */
  private OperationMetaDto uploadFile(final String path, final FileTransferEntity entity, final FileAccess.StreamCopier streamCopier, final AtomicBoolean cancelFlag) throws IOException {
    final OperationMetaDto result = new OperationMetaDto(new LocalDateTime());
    if (entity.getInputStream() == null) {
      throw new IOException("InputStream not found");
    } else {
      final PutMethod putMethod = new PutMethod(baseUrl + encodePath(path));
      final ObservableRequestEntity entityToUpload = new ObservableRequestEntity(entity, "application/octet-stream", streamCopier);
      putMethod.setRequestEntity(entityToUpload);
      executeWithCancel(putMethod, path, cancelFlag);
      // An aborted (no address), unsent or unsuccessful PUT all count as failure.
      boolean putSucceed = !putMethod.isAborted() && putMethod.hasBeenUsed() && putMethod.succeeded();
      if (!putSucceed) {
        logger.debug("PUT method was not succeed. Remove partially loaded file: {}", path);
        final boolean isRemoved = remove(path);
        if (isRemoved) {
          logger.debug("{} is removed", path);
        }
      } else {
        result.setLocalDateTime(getServerTime(putMethod));
      }
      if (!putSucceed) {
        if (!cancelFlag.get()) {
          final DavException exception = putMethod.hasBeenUsed() ? putMethod.getResponseException() :
                  (new DavException(424, "Not Used."));
          // 507: insufficient storage on the server
          if (exception != null && exception.getErrorCode() == 507) {
            cancelFlag.set(true);
          }
          throw new IOException(exception);
        }
      }
    }
    return result;
  }

  /**
   * Returns false without sending anything when the target exists and overwrite is off. A
   * case-only rename such as "a.txt" to "A.txt" skips that check and goes through a temporary
   * name, the target plus a random UUID. Both moves are sent whatever the first one returns, and
   * the result is true only if both succeeded.
   */
  public boolean moveFile(final String fileToMove, final String vsPath, boolean overwrite) throws IOException {
    boolean isCaseSensitive = FileNameUtils.isCaseOnlyRename(fileToMove, vsPath);
    if (!overwrite && !isCaseSensitive && exists2(vsPath)) {
      logger.debug("File name conflict while removing: {}", vsPath);
      return false;
    }
    if (isCaseSensitive) {
      // rename to tmp name, then rename to the new name
      String tempName = vsPath + UUID.randomUUID();
      MoveMethod firstMethod = new MoveMethod(baseUrl + encodePath(fileToMove), baseUrl + encodePath(tempName), overwrite);
      MoveMethod secondMethod = new MoveMethod(baseUrl + encodePath(tempName), baseUrl + encodePath(vsPath), overwrite);
      execute(firstMethod);
      execute(secondMethod);
      return firstMethod.succeeded() && secondMethod.succeeded();
    } else {
      MoveMethod moveMethod = new MoveMethod(baseUrl + encodePath(fileToMove), baseUrl + encodePath(vsPath), overwrite);
      execute(moveMethod);
      return moveMethod.succeeded();
    }
  }

  /**
   * Reads the file at filePath from the server by GET and streams it through streamCopier into a
   * hidden sibling, e.g. "/a/b.txt" to "/a/.b.txt.tmp". It then deletes the original and renames
   * the temporary file into its place. On cancellation only the temporary file is removed and the
   * original is kept.
   */
  @Override
  public void walk(final String filePath, final FileAccess.StreamCopier streamCopier, final AtomicBoolean cancelFlag) throws IOException {
    final File file = new File(filePath);
    final File tmpFile = new File(file.getParent(), "." + file.getName() + ".tmp");
    final String targetFilePath = file.getPath();
    final FileTransferEntity entity = getMetadata(file.getAbsolutePath());
    uploadFile(tmpFile.getPath(), entity, streamCopier, cancelFlag);
    if (cancelFlag.get()) {
      remove(tmpFile.getPath());
      return;
    }
    remove(file.getPath());
    rename(tmpFile.getPath(), targetFilePath);
  }

  /**
   * Server-side COPY from source to a temporary target without overwrite, followed by finishMove
   * to finalDest. Any failure deletes target, sets the flag and throws, so later steps tied to the
   * same flag stop too.
   */
  public OperationMetaDto copyFile(final String source, final String target, final String finalDest, final AtomicBoolean cancelFlag) throws IOException {
    logger.debug("Try to COPY {} to {}", source, finalDest);
    logger.debug("Try to COPY {} to temp path {}", source, target);
    final CopyMethod copyMethod = new CopyMethod(baseUrl + encodePath(source), baseUrl + encodePath(target), false, true);
    executeWithCancel(copyMethod, target, cancelFlag);
    if (copyMethod.isAborted() || !copyMethod.succeeded()) {
      logger.debug("COPY method was not succeed. Remove partially copied file: {}", target);
      remove(target);
      cancelFlag.set(true);
      throw new IOException(copyMethod.getResponseException());
    }

    return finishMove(target, finalDest, cancelFlag, false);
  }

  @Override
  public FilesInFolderDto openHandle(final String filePath, boolean skipHidden, AtomicBoolean cancelFlag) throws IOException {
    return openFile(filePath, skipHidden, true, cancelFlag);
  }

  /**
   * Deletes any existing target first, so allowOverwrite false does not prevent replacing it. A
   * failed MOVE removes target, sets the cancel flag and throws (424 when the method was never
   * sent); success returns the server's Date from the MOVE response.
   */
  public OperationMetaDto finishMove(final String source, final String target, final AtomicBoolean cancelFlag, boolean allowOverwrite) throws IOException {
    logger.debug("Try to MOVE {} to {}", source, target);
    final OperationMetaDto result = new OperationMetaDto(new LocalDateTime());

    if (exists2(target)) {
      remove(target);
    }
    final MoveMethod moveMethod = new MoveMethod(baseUrl + encodePath(source), baseUrl + encodePath(target), allowOverwrite);
    executeWithCancel(moveMethod, target, cancelFlag);
    boolean moveSucceed = !moveMethod.isAborted() && moveMethod.hasBeenUsed() && moveMethod.succeeded();
    if (!moveSucceed) {
      logger.debug("MOVE method was not succeed. Remove partially moved file: {}", target);
      remove(target);
      cancelFlag.set(true);
      final DavException exception = moveMethod.hasBeenUsed() ? moveMethod.getResponseException() :
              (new DavException(424, "Not Used."));
      throw new IOException(exception);
    }
    result.setLocalDateTime(getServerTime(moveMethod));

    return result;
  }

  /**
   * Never overwrites: delegates to moveFile with overwrite false, which returns false when dst
   * exists, except for case-only renames.
   */
  @Override
  public boolean rename(String src, String dst) throws IOException {
    return moveFile(src, dst, false);
  }

  /**
   * Returns dirPath's absolute form if it exists or a single MKCOL creates it. Otherwise it
   * retries with the canonical path, first creating missing ancestors by recursion: for "/x/y/z"
   * with "/x" absent, the call for "/x/y" recurses to "/x", which is created, then "/x/y", then
   * "/x/y/z". Throws if the final MKCOL still fails.
   */
  @Override
  public String resolvePath(final String dirPath) throws IOException {
    final File dir = new File(dirPath);
    final String dirAbsPath = dir.getAbsolutePath();
    if (exists2(dirAbsPath)) {
      return dirAbsPath;
    } else if (createDirectory(baseUrl + encodePath(dirAbsPath))) {
      return dirAbsPath;
    } else {
      final File canonicalFile = dir.getCanonicalFile();
      final File canonicalParentFile = canonicalFile.getParentFile();
      final String canonicalPath = canonicalFile.getAbsolutePath();
      if (canonicalParentFile != null) {
        if (!exists2(canonicalParentFile.getAbsolutePath())) {
          resolvePath(canonicalParentFile.getAbsolutePath());
        }
      }
      if (createDirectory(baseUrl + encodePath(canonicalPath))) {
        return canonicalPath;
      }
      throw new IOException("Can not create directory: " + canonicalPath);
    }
  }

  /**
   * Answers, via a depth-0 PROPFIND, whether dirPath exists and is a directory (shouldExists true)
   * or exists and is not a directory (false). A missing path or a failed request yields false
   * either way. At depth 0 the multistatus describes the resource alone.
   */
  @Override
  public boolean createDirectory(String dirPath, boolean shouldExists) throws IOException {
    boolean isDirectory = false;
    final PropFindMethod propMethod = new PropFindMethod(baseUrl + encodePath(dirPath), DavConstants.PROPFIND_ALL_PROP, DavConstants.DEPTH_0);
    execute(propMethod);
    boolean success = !propMethod.isAborted() && propMethod.succeeded();
    if (success) {
      try {
        final MultiStatusResponse[] response = propMethod.getResponseBodyAsMultiStatus().getResponses();
        if (response != null && response.length > 0) {
          for (MultiStatusResponse multiStatusResponse : response) {
            isDirectory = isCollectionProperty(multiStatusResponse.getProperties(200).get(DavPropertyName.RESOURCETYPE));
          }
        }
      } catch (DavException e) {
        throw new IOException(e);
      }
    }
    return success && isDirectory == shouldExists;
  }

  /**
   * Accepts any 2xx status (206 / 100 is 2). The connection is not released, because the response
   * stream and the method itself are handed to the returned FileTransferEntity.
   */
  @Override
  public FileTransferEntity getMetadata(final String filePath) throws IOException {
    HttpMethodBase method = new GetMethod(baseUrl + encodePath(filePath));
    executeAndRelease(method, false);
    boolean getSuccess = method.getStatusLine() != null && method.getStatusCode() / 100 == 2;
    if (!getSuccess) {
      logger.debug("GET method was not succeed. Remove partially loaded file: {}", filePath);
      final StatusLine statusLine = method.getStatusLine();
      throw new IOException(statusLine == null ? "GET method was not succeed" : statusLine.toString());
    }
    return new FileTransferEntity(new BufferedInputStream(method.getResponseBodyAsStream()), FileUtils.getFileName(filePath),
            method, method.getResponseContentLength());
  }

  /**
   * Normalizes the path to "/x/" form before a PROPFIND asking for name, type, size and
   * last-modified time; findFileEntity parses the still-open response against that path and
   * baseUrl.
   */
  @Override
  public FileEntity getEntity(final String absPath) throws IOException {
    final String resolvedPath = normalizeDirPath(absPath);
    final DavPropertyNameSet props = new DavPropertyNameSet();
    props.add(DavPropertyName.DISPLAYNAME);
    props.add(DavPropertyName.RESOURCETYPE);
    props.add(DavPropertyName.GETCONTENTLENGTH);
    props.add(DavPropertyName.GETLASTMODIFIED);
    final StreamPropFindMethod propFindMethod =
            new StreamPropFindMethod(baseUrl + encodePath(resolvedPath), 0, props, 1);
    executeAndRelease(propFindMethod, false);
    return propFindMethod.findFileEntity(baseUrl, resolvedPath);
  }

  /**
   * Depth-0 PROPFIND: any failed status (404 included) and an aborted request without an address
   * both give false; only transport errors throw.
   */
  @Override
  public boolean exists2(final String absPath) throws IOException {
    final PropFindMethod propMethod = new PropFindMethod(baseUrl + encodePath(absPath), DavConstants.PROPFIND_ALL_PROP, DavConstants.DEPTH_0);
    execute(propMethod);
    return !propMethod.isAborted() && propMethod.succeeded();
  }

  /**
   * Lists a directory. The PROPFIND is watched for cancellation with a null path, so cancelling
   * aborts it without notifying the cache, and the watch ends when the request returns, before the
   * body is parsed. The open response is then parsed by listFileEntities, which receives
   * skipHidden, trimOnLatency and the flag.
   */
  @Override
  public FilesInFolderDto openFile(final String filePath, boolean skipHidden, final boolean trimOnLatency, final AtomicBoolean cancelFlag) throws IOException {
    final String resolvedPath = normalizeDirPath(filePath);
    final DavPropertyNameSet props = new DavPropertyNameSet();
    props.add(DavPropertyName.DISPLAYNAME);
    props.add(DavPropertyName.RESOURCETYPE);
    props.add(DavPropertyName.GETCONTENTLENGTH);
    props.add(DavPropertyName.GETLASTMODIFIED);
    final StreamPropFindMethod propFindMethod =
            new StreamPropFindMethod(baseUrl + encodePath(resolvedPath), 0, props, 1);
    final m_2 ds = createCancellable(cancelFlag, propFindMethod, null).K0(WebDavFileManager::logListCancelSuccess, WebDavFileManager::logListCancelError);
    try {
      executeAndRelease(propFindMethod, false);
    } finally {
      ds.o();
    }
    FilesInFolderDto result = propFindMethod.listFileEntities(skipHidden, baseUrl, resolvedPath, trimOnLatency, cancelFlag);
    logger.debug("Parsed {} files. File list trimmed: {}", result.getFileEntities().size(), result.isFileListTrimmed());
    return result;
  }

  /**
   * Uploads to a hidden, randomly named sibling ("." plus a UUID) in path's parent, then moves it
   * to path with finishMove, so the final name appears only once the upload is complete. If the
   * flag is set after the upload, the temporary file is removed and IOException is thrown.
   */
  @Override
  public OperationMetaDto describeOperation(final String path, final FileTransferEntity source, final FileAccess.ProgressCallback progressCallback, final AtomicBoolean cancelFlag) throws IOException {
    final File parentDir = new File(path).getParentFile();
    final String fileTempPath = new File(parentDir, "." + UUID.randomUUID().toString()).getAbsolutePath();
    uploadFile(fileTempPath, source, (is, os) -> copyWithProgress(progressCallback, is, os), cancelFlag);
    if (cancelFlag.get()) {
      remove(fileTempPath);
      throw new IOException("Upload was not completed: " + path);
    }
    OperationMetaDto operationMetaDto = finishMove(fileTempPath, path, cancelFlag, false);
    return operationMetaDto;
  }

  /**
   * Walks the directory tree breadth-first with PROPFIND, counting bytes and visible items and
   * checking limits along the way. It stops with partial totals when the flag is found set before
   * the next directory. A maxFileSize or freeSizeOnDst of 0 or less disables that check; exceeding
   * either throws FileOperationException 100001 or 7 respectively.
   */
  @Override
  public TotalFilesInfo transfer(String path, String filesTargetPath, long maxFileSize, long freeSizeOnDst, AtomicBoolean cancelFlag) throws IOException, FileOperationException {
    final TotalFilesInfo totalFilesSize = new TotalFilesInfo(0L, 0);
    final BlockingQueue<String> queue = new LinkedBlockingDeque<>();
    // The queue holds encoded "/dir/" paths so they can be compared with server hrefs in
    // visitedDirs; the start directory counts as one item.
    queue.offer(encodePath(normalizeDirPath(filesTargetPath)));
    totalFilesSize.addItems(1);
    final List<String> visitedDirs = new ArrayList<>();

    while (!cancelFlag.get() && !queue.isEmpty()) {
      final String currentDir = queue.poll();
      // The decoded part of the current directory below path: with path "/data" and current
      // directory "/data/.cache/", this is "/.cache/", whose "/." marks every entry inside as
      // hidden.
      final String subdirectoryPath = decodePath(currentDir).replaceFirst(Pattern.quote(decodePath(path)), "");
      visitedDirs.add(currentDir);
      final StreamMultiStatus ms = propFind(currentDir);
      final List<Response> nodes = ms.getResponse();
      if (nodes.size() > 0) {
        for (Response r : nodes) {
          if (r == null) {
            continue;
          }
          String fileName;
          Long size = null;
          boolean isDir = false;
          boolean isHidden = subdirectoryPath.contains("/.");
          fileName = normalizeDirPath(r.getHref());
          for (PropStat propstat : r.getPropStat()) {
            final Prop prop = propstat.getProp();
            // Only propstat blocks with a 200 OK status contribute; properties the server could
            // not return are ignored.
            if (prop != null && propstat.getStatus() != null && propstat.getStatus().contains("200 OK")) {
              size = (prop.getContentLength() != null ? prop.getContentLength() : size);
              isDir = (prop.getResourceType() != null && prop.getResourceType().getCollection() != null) ? true : isDir;
              isHidden = isHidden || (prop.getDisplayName() != null && prop.getDisplayName().startsWith("."));
            }
          }
          if (maxFileSize > 0 && size != null && size > maxFileSize) {
            throw new FileOperationException(100001);
          }
          // Only entries that report a length are counted. The item count is skipped for hidden
          // entries and for the target directory itself, which appears in its own listing.
          if (size != null) {
            totalFilesSize.addSize(size);
            String decodedFileName = WebDavFileManager.decodePath(fileName);
            decodedFileName = normalizeDirPath(decodedFileName);
            final String dstPath = normalizeDirPath(filesTargetPath);
            totalFilesSize.addItems(!isHidden && !TextUtils.equals(decodedFileName, dstPath) ? 1 : 0);
          }
          if (freeSizeOnDst > 0 && totalFilesSize.getSize() > freeSizeOnDst) {
            logger.warn("Insufficient space: limit: {}, total size: {}", freeSizeOnDst, totalFilesSize.getSize());
            throw new FileOperationException(7);
          }
          final String href = normalizeDirPath(r.getHref());
          // Each directory is queued once; the visited list keeps the directory itself, which is
          // listed in its own response, from being queued again.
          if (!visitedDirs.contains(href) && isDir) {
            queue.offer(href);
            totalFilesSize.addItems(!isHidden ? 1 : 0);
          }
        }
      }

    }
    return totalFilesSize;
  }

  /**
   * A path that is already absent (404) still counts as removed; an aborted request counts as
   * failure.
   */
  @Override
  public boolean remove(String path) throws IOException {
    DeleteMethod method = new DeleteMethod(baseUrl + encodePath(path));
    execute(method);
    return !method.isAborted() && (method.succeeded() || method.getStatusCode() == HttpStatus.SC_NOT_FOUND);
  }

  /**
   * Identity step; the chain's value passes on unchanged.
   */
  private static Boolean passThrough(Boolean passed) {
    return passed;
  }
}
