package app.ads;

import com.belvalix.answer.home.answer.entity.AnswerEntity;
import com.belvalix.answer.home.answer.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account: sign-in state, balance (yuan), level, avatar and the title bar's tip.
 * Listeners hear accountStateChange() when the user signs in (a new account) and
 * updateAccountInfo() whenever the shown values change. Used on the main thread.
 */
public final class AccountManager {

    public interface AccountListener {
        void accountStateChange();

        void updateAccountInfo();
    }

    /**
     * Created with the class, so getInstance needs no locking and always returns the same object.
     */
    private static final AccountManager INSTANCE = new AccountManager();

    /** 1 when the user may draw a lottery / withdraw; shows the withdraw icon. */
    public int canLuck;
    /** Tip shown over the title bar (HTML); empty for none. */
    public String tipText;
    /** Seconds before a dismissed tip shows again. */
    public int tipDelay;

    private boolean loggedIn;
    private String avatar;
    private float balance;
    /**
     * Starts at "1" and is only replaced by a non-empty level from an answer, so getLevel never
     * returns null or empty.
     */
    private String level = "1";
    private final List<AccountListener> listeners = new ArrayList<>();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public float getBalance() {
        return balance;
    }

    public String getLevel() {
        return level;
    }

    public String getAvatar() {
        return avatar;
    }

    public void addListener(AccountListener listener) {
        // A listener added twice is kept once, so it hears each change once. contains compares
        // with equals.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountListener listener) {
        listeners.remove(listener);
    }

    /**
     * The sign-in entry: the user is signed in with the avatar url the sign-in gave (null or
     * empty for the default avatar); listeners hear accountStateChange() then updateAccountInfo().
     */
    public void login(String avatar) {
        // Set before listeners are told, so accountStateChange handlers already see isLoggedIn()
        // true and the new avatar.
        this.loggedIn = true;
        this.avatar = avatar;
        // Iterates a copy, so a listener may add or remove listeners while being told. The change
        // counts from the next notification.
        for (AccountListener listener : new ArrayList<>(listeners)) {
            listener.accountStateChange();
        }
        notifyInfo();
    }

    /**
     * Takes an answer result into the account: total_reward is the new balance and
     * level_info.current_level, when given, the new level; listeners hear updateAccountInfo().
     */
    public void updateFromAnswer(AnswerEntity answer) {
        // The balance is replaced, not added to. It is set even when the level stays as it was.
        balance = answer.getTotal_reward();
        if (answer.getLevel_info() != null && StringUtils.isNotEmpty(answer.getLevel_info().getCurrent_level())) {
            level = answer.getLevel_info().getCurrent_level();
        }
        notifyInfo();
    }

    /**
     * Takes a question reply into the account: can_luck (the withdraw icon), tip_text and
     * tip_delay (the title bar's tip); listeners hear updateAccountInfo().
     */
    public void updateFromQuestion(QuestionEntity question) {
        // All three are replaced on every reply, even when the reply's values are empty or zero.
        canLuck = question.getCan_luck();
        tipText = question.getTip_text();
        tipDelay = question.getTip_delay();
        notifyInfo();
    }

    private void notifyInfo() {
        // A copy, so a listener may remove itself while being told.
        for (AccountListener listener : new ArrayList<>(listeners)) {
            listener.updateAccountInfo();
        }
    }
}
