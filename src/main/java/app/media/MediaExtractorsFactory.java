/*
 * Builds the library's default extractor list and swaps each library FlvExtractor in it for the
 * app's own, at the same index. This keeps the order in which extractors are tried the same as the
 * library's.
 */
package app.media;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import media.flv.FlvExtractor;

/**
 * The library's extractors, with the app's own FLV reader in place of the library's one.
 */
public final class MediaExtractorsFactory implements ExtractorsFactory {

  private final DefaultExtractorsFactory defaults = new DefaultExtractorsFactory();

  /**
   * Returns this so that calls chain. The flags apply to extractors made by later createExtractors
   * calls.
   */
  public MediaExtractorsFactory setMp4Flags(int flags) {
    defaults.setMp4ExtractorFlags(flags);
    return this;
  }

  public MediaExtractorsFactory setFragmentedMp4Flags(int flags) {
    defaults.setFragmentedMp4ExtractorFlags(flags);
    return this;
  }

  @Override
  public Extractor[] createExtractors() {
    Extractor[] extractors = defaults.createExtractors();
    for (int i = 0; i < extractors.length; i++) {
      if (extractors[i] instanceof com.google.android.exoplayer2.extractor.flv.FlvExtractor) {
        extractors[i] = new FlvExtractor();
      }
    }
    return extractors;
  }
}
