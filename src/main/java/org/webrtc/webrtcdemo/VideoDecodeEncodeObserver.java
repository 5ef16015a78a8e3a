/*
 * Callbacks for video codec events: incoming codec changes, incoming and outgoing bit and frame
 * rates per channel, and requests for a new key frame.
 */
package org.webrtc.webrtcdemo;

public interface VideoDecodeEncodeObserver {
  public void incomingCodecChanged(int aiDecodeWidth, VideoCodecInst aConfigObject);

  public void incomingRate(int videoChannel, int aBitRate, int aFrameRate);

  public void requestNewKeyFrame(int aiEncoderWidth);

  public void outgoingRate(int videoChannel, int aBitRate, int aFrameRate);
}
