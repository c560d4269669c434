package media.flv;

import i7.l0_2;

import z8.s_2;

abstract class TagPayloadReader {

  /**
   * Null for the script reader, which never writes to it.
   */
  protected final m7.s_2 output;

  protected TagPayloadReader(m7.s_2 output) {
    this.output = output;
  }

  /**
   * canParse runs first and may consume header bytes, so parsePayload sees only what follows them.
   */
  public final void parse(s_2 data, long timeUs) throws l0_2 {
    if (canParse(data)) {
      parsePayload(data, timeUs);
    }
  }

  protected abstract boolean canParse(s_2 data) throws l0_2;

  protected abstract void parsePayload(s_2 data, long timeUs) throws l0_2;

  /** Thrown if the media type is not supported and hence cannot be parsed. */
  public static final class UnsupportedTagException extends l0_2 {

    public UnsupportedTagException(String message) {
      super(message);
    }

  }

}
