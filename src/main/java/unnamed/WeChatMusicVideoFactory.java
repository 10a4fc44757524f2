package unnamed;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicVideoObject;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Builds a WeChat music-video message from an argument map and optional thumbnail bytes.
 */
public final class WeChatMusicVideoFactory implements Function0 {
    public final Map map;
    public final byte[] thumbData;

    public WeChatMusicVideoFactory(Map map, byte[] thumbData) {
        this.map = map;
        this.thumbData = thumbData;
    }

    @Override
    public final Object invoke() {
        WXMusicVideoObject musicVideoObject = new WXMusicVideoObject();
        Map map = this.map;
        // musicUrl, musicDataUrl, singerName, duration and title are required: a missing key
        // throws NullPointerException and a wrong type throws ClassCastException.
        Object musicUrl = map.get("musicUrl");
        musicUrl.getClass();
        musicVideoObject.musicUrl = (String) musicUrl;
        Object musicDataUrl = map.get("musicDataUrl");
        musicDataUrl.getClass();
        musicVideoObject.musicDataUrl = (String) musicDataUrl;
        Object singerName = map.get("singerName");
        singerName.getClass();
        musicVideoObject.singerName = (String) singerName;
        Object duration = map.get("duration");
        duration.getClass();
        // Any Number is accepted and intValue truncates it, so 215.7 becomes 215.
        musicVideoObject.duration = ((Number) duration).intValue();
        // Optional fields are set only when present with the expected type; otherwise the object's
        // own value stays.
        Object songLyricValue = map.get("songLyric");
        String songLyric = songLyricValue instanceof String ? (String) songLyricValue : null;
        if (songLyric != null) musicVideoObject.songLyric = songLyric;

        Object albumNameValue = map.get("albumName");
        String albumName = albumNameValue instanceof String ? (String) albumNameValue : null;
        if (albumName != null) musicVideoObject.albumName = albumName;

        Object musicGenreValue = map.get("musicGenre");
        String musicGenre = musicGenreValue instanceof String ? (String) musicGenreValue : null;
        if (musicGenre != null) musicVideoObject.musicGenre = musicGenre;

        Object issueDateValue = map.get("issueDate");
        Number issueDate = issueDateValue instanceof Number ? (Number) issueDateValue : null;
        // issueDate accepts any Number and is read with longValue.
        if (issueDate != null) musicVideoObject.issueDate = issueDate.longValue();

        Object identificationValue = map.get("identification");
        String identification = identificationValue instanceof String ? (String) identificationValue : null;
        if (identification != null) musicVideoObject.identification = identification;

        WXMediaMessage mediaMessage = new WXMediaMessage(musicVideoObject);
        Object title = map.get("title");
        title.getClass();
        mediaMessage.title = (String) title;
        Object descriptionValue = map.get("description");
        String description = descriptionValue instanceof String ? (String) descriptionValue : null;
        // A missing or non-string description becomes "" rather than null.
        mediaMessage.description = description == null ? "" : description;
        Object messageExt = map.get("messageExt");
        // Unlike description, a missing messageExt stays null.
        mediaMessage.messageExt = (String) (messageExt instanceof String ? (String) messageExt : null);

        byte[] thumb = this.thumbData;
        if (thumb != null) {
            // Thumbnail bytes are passed to limitSize with 32768; without thumbData the field is
            // left unset.
            mediaMessage.thumbData = WxApiHolder.limitSize(thumb, 32768);
        }
        return mediaMessage;
    }
}
