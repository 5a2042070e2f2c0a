package novel.sdk.core.feature.tts.voice.presenter;

/** The listening player screen's presenter (VoicePresenterImpl), as the screen holds it. */
public interface VoicePresenter {
}
