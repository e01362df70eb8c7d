/*
 * Runs under Robolectric to check three pieces against real Glide classes. The first is how
 * TranscoderRegistry picks a transcoder for a resource class and a target class. The second is how
 * a Bitmap resource becomes JPEG bytes or a BitmapDrawable. The third is how StreamGifDecoder
 * accepts, refuses and decodes a stream, before GifDrawableBytesTranscoder turns its result back
 * into bytes. Each test builds its own decoders and transcoders; only the bitmap pool field is
 * shared within a test instance.
 */
package com.bumptech.glide.load.d.f;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.d.e.StreamGifDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;

/** The vendored transcoders and stream GIF decoder, fed by real Glide 4.8.0 parts. */
@RunWith(RobolectricTestRunner.class)
public class VendoredGlideTest {

    /** A 1x1 GIF. */
    static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, '!', (byte) 0xF9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0,
            1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};
    /**
     * Used only to check that the GIF decoder refuses a stream that is not a GIF.
     */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n', 0, 0, 0, 0};

    /**
     * Every resource and decoder in a test gets this pool; JUnit builds a new test instance, and
     * so a new pool, for each test.
     */
    final BitmapPoolAdapter bitmapPool = new BitmapPoolAdapter();

    @Test
    public void registryPicksIdentityThenFirstMatchAndRefusesTheRest() {
        TranscoderRegistry registry = new TranscoderRegistry();
        BitmapBytesTranscoder toBytes = new BitmapBytesTranscoder();
        // Two transcoders are registered for the same pair, so get is expected to return the first
        // registered and getTranscodeClasses to count both.
        registry.register(Bitmap.class, byte[].class, toBytes);
        registry.register(Bitmap.class, byte[].class, new BitmapBytesTranscoder(Bitmap.CompressFormat.PNG, 100));
        // Object is a supertype of Bitmap, and for it the registry must answer with the shared
        // UnitTranscoder rather than either registered transcoder.
        assertSame(UnitTranscoder.get(), registry.get(Bitmap.class, Object.class));
        assertSame(toBytes, registry.get(Bitmap.class, byte[].class));
        assertEquals(2, registry.getTranscodeClasses(Bitmap.class, byte[].class).size());
        // Nothing is registered from Drawable to byte[], so get must throw
        // IllegalArgumentException; reaching the AssertionError means it returned instead.
        try {
            registry.get(Drawable.class, byte[].class);
            throw new AssertionError("no transcoder should match");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void bitmapTranscodesToBytesAndToADrawable() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The no-argument BitmapBytesTranscoder is expected to write JPEG, so the first two bytes
        // are checked against the JPEG start-of-image marker FF D8.
        byte[] jpeg = (byte[]) new BitmapBytesTranscoder().transcode(BitmapResource.obtain(bitmap, bitmapPool), new Options()).get();
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        // The drawable must wrap the very same Bitmap object that went in, which assertSame
        // checks.
        Resource drawable = new BitmapDrawableTranscoder(RuntimeEnvironment.getApplication().getResources(), bitmapPool)
                .transcode(BitmapResource.obtain(bitmap, bitmapPool), new Options());
        assertSame(bitmap, ((BitmapDrawable) drawable.get()).getBitmap());
    }

    @Test
    public void streamGifDecoderHandsGifBytesToTheBufferDecoder() throws Exception {
        // One header parser list and one LruArrayPool are shared by the stream decoder and the
        // buffer decoder it hands work to.
        List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
        LruArrayPool arrayPool = new LruArrayPool();
        StreamGifDecoder decoder = new StreamGifDecoder(parsers, new ByteBufferGifDecoder(RuntimeEnvironment.getApplication(), parsers, bitmapPool, arrayPool), arrayPool);
        Options options = new Options();
        // handles accepts the GIF bytes, refuses the PNG header, and refuses even the GIF once
        // DISABLE_ANIMATION is set in the options.
        assertTrue(decoder.handles(new ByteArrayInputStream(GIF), options));
        assertFalse(decoder.handles(new ByteArrayInputStream(PNG), options));
        assertFalse(decoder.handles(new ByteArrayInputStream(GIF), new Options().set(StreamGifDecoder.DISABLE_ANIMATION, true)));

        // Decoding is asked for 1x1, the size of GIF; transcoding the result back to bytes must
        // give exactly the input bytes.
        Resource gif = decoder.decode(new ByteArrayInputStream(GIF), 1, 1, options);
        assertArrayEquals(GIF, (byte[]) new GifDrawableBytesTranscoder().transcode(gif, options).get());
    }
}
