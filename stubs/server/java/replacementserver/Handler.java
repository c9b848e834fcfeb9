package replacementserver;

/** One API code of the replacement server: turns a decoded request into a reply. */
public interface Handler {
    Reply handle(Call c);
}
