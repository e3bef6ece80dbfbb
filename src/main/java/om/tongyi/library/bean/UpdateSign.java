package om.tongyi.library.bean;

/**
 * EventBus event: the profile changed and the "my" tab reloads.
 */
public class UpdateSign {
}
