package HD.screen.fashionshop;

import HD.data.prop.Prop;

/** A fashion (an item worn over the equipment): its code, name, icon and text. */
public class FashionProp extends Prop {
}
