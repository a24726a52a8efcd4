/*
 * libvoice: JNI for com.lanveria.speech.Speex over the Speex codec (libspeex).
 *
 * Each Speex object owns its own encoder and decoder, kept in the object's `handle` field, so a
 * recording and a playback can run at the same time.
 *
 * The codec always runs in narrowband mode with 160-sample frames. At compression (quality) 4 a
 * frame encodes to 20 bytes, which is the fixed frame size SpeexRecorder feeds (160 samples) and
 * SpeexPlayer reads (20 bytes), whatever sample rate the recorder found. The file holds the raw
 * frames one after another; playback uses the same sample rate as the recording.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <speex/speex.h>

typedef struct {
	void *enc_state;
	void *dec_state;
	SpeexBits enc_bits;
	SpeexBits dec_bits;
	int frame_size;
	spx_int16_t *frame;
} voice_codec;

static jfieldID handle_field(JNIEnv *env, jobject thiz)
{
	jclass cls = (*env)->GetObjectClass(env, thiz);
	return (*env)->GetFieldID(env, cls, "handle", "J");
}

static voice_codec *get_codec(JNIEnv *env, jobject thiz)
{
	jfieldID fid = handle_field(env, thiz);
	if (fid == NULL)
		return NULL;
	return (voice_codec *) (intptr_t) (*env)->GetLongField(env, thiz, fid);
}

static void set_codec(JNIEnv *env, jobject thiz, voice_codec *codec)
{
	jfieldID fid = handle_field(env, thiz);
	if (fid != NULL)
		(*env)->SetLongField(env, thiz, fid, (jlong) (intptr_t) codec);
}

static void free_codec(voice_codec *codec)
{
	speex_bits_destroy(&codec->enc_bits);
	speex_bits_destroy(&codec->dec_bits);
	speex_encoder_destroy(codec->enc_state);
	speex_decoder_destroy(codec->dec_state);
	free(codec->frame);
	free(codec);
}

/* Returns 0 on success (also when already open), -1 when the codec cannot be created. */
JNIEXPORT jint JNICALL Java_com_lanveria_speech_Speex_open(JNIEnv *env, jobject thiz,
		jint compression, jint sample_rate)
{
	voice_codec *codec;
	int quality = compression;
	int rate = sample_rate;
	int enh = 1;

	if (get_codec(env, thiz) != NULL)
		return 0;

	codec = (voice_codec *) calloc(1, sizeof(voice_codec));
	if (codec == NULL)
		return -1;

	codec->enc_state = speex_encoder_init(&speex_nb_mode);
	codec->dec_state = speex_decoder_init(&speex_nb_mode);
	if (codec->enc_state == NULL || codec->dec_state == NULL) {
		if (codec->enc_state != NULL)
			speex_encoder_destroy(codec->enc_state);
		if (codec->dec_state != NULL)
			speex_decoder_destroy(codec->dec_state);
		free(codec);
		return -1;
	}
	speex_encoder_ctl(codec->enc_state, SPEEX_SET_QUALITY, &quality);
	speex_encoder_ctl(codec->enc_state, SPEEX_SET_SAMPLING_RATE, &rate);
	speex_decoder_ctl(codec->dec_state, SPEEX_SET_SAMPLING_RATE, &rate);
	speex_decoder_ctl(codec->dec_state, SPEEX_SET_ENH, &enh);
	speex_encoder_ctl(codec->enc_state, SPEEX_GET_FRAME_SIZE, &codec->frame_size);

	codec->frame = (spx_int16_t *) calloc(codec->frame_size, sizeof(spx_int16_t));
	if (codec->frame == NULL) {
		speex_encoder_destroy(codec->enc_state);
		speex_decoder_destroy(codec->dec_state);
		free(codec);
		return -1;
	}
	speex_bits_init(&codec->enc_bits);
	speex_bits_init(&codec->dec_bits);

	set_codec(env, thiz, codec);
	return 0;
}

/* Samples per frame (160), or 0 when not open. */
JNIEXPORT jint JNICALL Java_com_lanveria_speech_Speex_getFrameSize(JNIEnv *env, jobject thiz)
{
	voice_codec *codec = get_codec(env, thiz);
	return codec == NULL ? 0 : codec->frame_size;
}

/*
 * Decodes one frame from the first `size` bytes of `encoded` into `lin`.
 * Returns the number of samples written, 0 for a frame that does not decode.
 */
JNIEXPORT jint JNICALL Java_com_lanveria_speech_Speex_decode(JNIEnv *env, jobject thiz,
		jbyteArray encoded, jshortArray lin, jint size)
{
	voice_codec *codec = get_codec(env, thiz);
	jbyte *buffer;
	jsize out_len;
	int n;

	if (codec == NULL || size <= 0)
		return 0;
	if (size > (*env)->GetArrayLength(env, encoded))
		size = (*env)->GetArrayLength(env, encoded);

	buffer = (*env)->GetByteArrayElements(env, encoded, NULL);
	speex_bits_read_from(&codec->dec_bits, (char *) buffer, size);
	(*env)->ReleaseByteArrayElements(env, encoded, buffer, JNI_ABORT);

	if (speex_decode_int(codec->dec_state, &codec->dec_bits, codec->frame) != 0)
		return 0;

	n = codec->frame_size;
	out_len = (*env)->GetArrayLength(env, lin);
	if (n > out_len)
		n = out_len;
	(*env)->SetShortArrayRegion(env, lin, 0, n, codec->frame);
	return n;
}

/*
 * Encodes `size` samples of `lin` from `offset`, frame by frame (a last partial frame is padded
 * with silence), into `encoded`. Returns the number of bytes written.
 */
JNIEXPORT jint JNICALL Java_com_lanveria_speech_Speex_encode(JNIEnv *env, jobject thiz,
		jshortArray lin, jint offset, jbyteArray encoded, jint size)
{
	voice_codec *codec = get_codec(env, thiz);
	jsize in_len, out_len;
	jbyte *out;
	int done = 0;
	int total = 0;

	if (codec == NULL || size <= 0 || offset < 0)
		return 0;
	in_len = (*env)->GetArrayLength(env, lin);
	if (offset >= in_len)
		return 0;
	if (size > in_len - offset)
		size = in_len - offset;
	out_len = (*env)->GetArrayLength(env, encoded);
	out = (*env)->GetByteArrayElements(env, encoded, NULL);

	while (done < size) {
		int n = size - done;
		int nbytes;
		if (n > codec->frame_size)
			n = codec->frame_size;
		memset(codec->frame, 0, codec->frame_size * sizeof(spx_int16_t));
		(*env)->GetShortArrayRegion(env, lin, offset + done, n, codec->frame);

		speex_bits_reset(&codec->enc_bits);
		speex_encode_int(codec->enc_state, codec->frame, &codec->enc_bits);
		nbytes = speex_bits_nbytes(&codec->enc_bits);
		if (total + nbytes > out_len)
			break;
		total += speex_bits_write(&codec->enc_bits, (char *) out + total, nbytes);
		done += n;
	}

	(*env)->ReleaseByteArrayElements(env, encoded, out, 0);
	return total;
}

JNIEXPORT void JNICALL Java_com_lanveria_speech_Speex_close(JNIEnv *env, jobject thiz)
{
	voice_codec *codec = get_codec(env, thiz);
	if (codec == NULL)
		return;
	set_codec(env, thiz, NULL);
	free_codec(codec);
}
