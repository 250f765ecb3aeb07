/*
 * Runs a simplified battle screen. The constructor reads the battle setup and splits roles by side
 * for display, and createRes registers the reply handlers and sends request 110. Each reply keyed
 * 111 starts a timer in CallOperateReply; once more than BATTLE_DELAY ms have passed, paint sends
 * one turn command on 111 followed by 112. The escape field is a small state machine shared by the
 * button, paint and the 111 handler: 0 idle, 1 requested, 2 sent. The script readers dispatch on a
 * type byte and read each record's fields in wire order, and the other handlers report gains,
 * level-ups and the result.
 */
package HD.battle.easybattle;

import HD.battle.data.BattleInitData;
import HD.battle.data.BattleRoleData;
import HD.battle.easybattle.ui.MemberList;
import HD.data.ItemData;
import HD.effect.connect.WordJumpEffect;
import HD.messagebox.MessageBox;
import HD.tool.CString;
import HD.tool.Config;
import HD.tool.SendStream;
import HD.ui.chat.ChatString;
import HD.ui.map.MapScreenUI;
import HD.ui.object.button.JButton;

import JObject.ImageObject;
import JObject.RgbObject;

import battle.effect2.ZData;

import engineModule.GameCanvas;
import engineModule.Module;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import map.MapManage;

import netPack.NetReply;

import npc.Role;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

import ysj.main.GameActivity;

/**
 * The constructor, paint, the escape button and the inner reply handlers all read or write the
 * same escape, escapeEffect and startTime fields, so these handlers and the frame loop share state
 * with no other coordination.
 */
public class EasyBattleScreen extends Module {

	/* 战斗延迟 */
	private final long BATTLE_DELAY = 600;
	/* 开始时间 */
	private long startTime;
	/* 玩家是否选择逃跑 */
	private byte escape;
	/* 逃跑效果 */
	private WordJumpEffect escapeEffect;
	/* 玩家所属阵营 */
	private Vector<BattleRoleData> members = new Vector<BattleRoleData>();
	/* 玩家 */
	private BattleRoleData player;
	/* 极简战斗 */
	private EasyBattle easyBattle;
	/* 玩家实例 */
	private Role role;
	/* 逃跑按钮 */
	private JButton escapeBtn;
	/* 提示 */
	private CString tip;
	/* 提示背景 */
	private RgbObject tipBackground;

	/**
	 * BattleInitData is built from gdis first, so the stream must be positioned at the battle
	 * setup. A role counts as the player's side when its getDirect value equals the player's. For
	 * example, with the player at direct 0, roles at 0 join members and site 0, and roles at 1 go
	 * to MemberList.SITE_RIGHT.
	 */
	public EasyBattleScreen(Role role, GameDataInputStream gdis) {
		BattleInitData initData = new BattleInitData(gdis);
		BattleRoleData[] battleRoleData = initData.getBattleRoleDataArray();
		player = initData.getPlayer();
		// The side is decided by comparing direct values, not by identity, so members holds every
		// role that faces the same way as the player.
		for (int i = 0; i < battleRoleData.length; i++) {
			if (battleRoleData[i].getDirect() == player.getDirect()) {
				members.add(battleRoleData[i]);
			}
		}
		easyBattle = new EasyBattle();
		// Every role from both sides is added to easyBattle. The site byte puts the player's side
		// at 0 and all others at SITE_RIGHT.
		for (int i = 0; i < battleRoleData.length; i++) {
			byte site = battleRoleData[i].getDirect() == player.getDirect() ? (byte) 0 : MemberList.SITE_RIGHT;
			easyBattle.addMember(battleRoleData[i], site);
		}

		this.role = role;
		escapeBtn = new EscapeBtn();
		tip = new CString(Config.FONT_16, "注意：本功能为极简战斗模式，不会实时更新战斗中的任何信息");
		tip.setInsideColor(0xffff00);
		// The background is the tip's size plus 64 px wide and 8 px high. Because paint centres
		// the tip on it, this leaves 32 px on each side and 4 px above and below.
		tipBackground = new RgbObject(tip.getWidth() + 64, tip.getHeight() + 8, 0x66000000);
		// The screen starts locked. The only shown path in this class that clears it with
		// setLock(false) is the failure branch in createRes.
		setLock(true);
	}

	@Override
	public void createRes() {
		// The handlers are registered before the send below, so they are in place by the time any
		// reply arrives. Each handler is matched by the string its getKey returns.
		GameManage.net.addReply(new CallOperateReply());// 战斗调用就绪
		GameManage.net.addReply(new ScriptRunReply());// 运行脚本列表
		GameManage.net.addReply(new GainExp());// 获得经验值
		GameManage.net.addReply(new GainItem());// 获得道具
		GameManage.net.addReply(new OffLineReply());// 脱机
		GameManage.net.addReply(new LevelUpReply());// 人物升级
		GameManage.net.addReply(new ReadyReply());// 选人完毕 反馈
		GameManage.net.addReply(new GainPresitge());// 获得声望值 反馈
		GameManage.net.addReply(new BattleResultReply());// 战斗结束
		GameManage.net.addReply(new ExitBattleReply());// 退出战斗
		try {
			GameManage.net.sendData((byte) 110);
		} catch (IOException e) {
			e.printStackTrace();
			// No reply 111 will come to unlock the screen: unlock it and leave the battle.
			setLock(false);
			GameManage.remove(this);
		}
	}

	@Override
	public void end() {
		// Clears the static reference kept by MapManage, so the map side stops seeing this screen
		// once the module ends.
		MapManage.easyBattleScreen = null;
	}

	@Override
	public void paint(Graphics g) {
		// Layout is recomputed every frame from easyBattle's position, so no position is cached
		// between frames.
		Config.renderBackGround(g);
		// easyBattle is centred on the canvas. Every other element below is placed relative to its
		// edges.
		easyBattle.position(GameCanvas.width >> 1, GameCanvas.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
		easyBattle.paint(g);

		// The tip box sits 48 px above the top edge of easyBattle, with the text centred inside
		// it.
		tipBackground.position(easyBattle.getMiddleX(), easyBattle.getTop() - 48, Graphics.BOTTOM | Graphics.HCENTER);
		tipBackground.paint(g);
		tip.position(tipBackground.getMiddleX(), tipBackground.getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
		tip.paint(g);

		// The escape button hangs 48 px below the bottom edge of easyBattle, with its right edge
		// 144 px in from the right edge of easyBattle.
		escapeBtn.position(easyBattle.getRight() - 144, easyBattle.getBottom() + 48, Graphics.RIGHT | Graphics.TOP);
		escapeBtn.paint(g);

		if (escapeEffect != null) {
			// The escape effect is drawn only while it exists, centred 64 px below the bottom edge
			// of easyBattle.
			escapeEffect.position(easyBattle.getMiddleX(), easyBattle.getBottom() + 64, Graphics.HCENTER | Graphics.TOP);
			escapeEffect.paint(g);
		}

		// startTime acts as a one-shot timer. It is nonzero only after a 111 reply, and it is
		// reset to 0 before sending, so each reply leads to one command. Example: a reply at
		// t=1000 ms sends nothing at 1600 (600 is not > 600) and sends at 1601.
		if (startTime != 0 && System.currentTimeMillis() - startTime > BATTLE_DELAY) {
			startTime = 0;
			try {
				// A value of 1 means the button was pressed since the last send. Moving it to 2
				// marks the request as sent. If another 111 reply then arrives, CallOperateReply
				// resets escape and shows the failure message.
				if (escape == 1) {
					escape = 2;
					GameManage.net.sendData((byte) 111, (byte) 2);
				} else {
					// With no pending escape, the turn command is a fixed payload of two bytes,
					// -11 and then 1, sent under 111 through SendStream.
					SendStream stream = new SendStream();
					GameDataOutputStream gdos = stream.getGdos();
					gdos.writeByte(-11);
					gdos.writeByte(1);
					stream.send((byte) 111);
					GameActivity.print("发送指令");
				}
				// 112 follows whichever branch ran, so it goes out once for each expired timer.
				GameManage.net.sendData((byte) 112);

			} catch (Exception e) {
				// startTime was already cleared, so a failed send is not retried until another 111
				// reply arms the timer again.
				e.printStackTrace();
			}
		}

	}

	@Override
	public void pointerPressed(int x, int y) {
		// A press only marks the button as pushed when the press lands inside it. The action
		// itself waits for the release.
		if (escapeBtn.collideWish(x, y)) {
			escapeBtn.push(true);
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		// The action runs only when both the press and the release hit the button. Dragging off
		// cancels it, because push is cleared on every release.
		if (escapeBtn.ispush() && escapeBtn.collideWish(x, y)) {
			escapeBtn.action();
		}
		escapeBtn.push(false);
	}

	/**
	 * 解析战斗脚本列表
	 */
	private void script(ByteArrayInputStream in) {
		// The layout is a count byte, then that many records, each with a type byte read here and
		// a body read by addScript. After that comes a second count byte followed by three ints
		// per entry. Counts are signed bytes, so a value of 128 or more reads as negative and its
		// loop does not run.
		GameDataInputStream stream = new GameDataInputStream(in);
		try {
			int size = stream.readByte();
			for (int i = 0; i < size; i++) {
				byte type = stream.readByte();
				addScript(type, stream);
			}
			// This second list lines up only if every record above consumed exactly its own bytes.
			// One misread field shifts every later read.
			size = stream.readByte();
			for (int i = 0; i < size; i++) {
				int change_id = stream.readInt();
				int change_mp = stream.readInt();
				int change_hp = stream.readInt();
			}

		} catch (Exception e) {
			// Any read failure, including running past the end of the buffer, stops parsing here
			// and leaves the rest of the list unread.
			e.printStackTrace();
		}

	}

	private void addScript(byte type, GameDataInputStream stream) {
		// Each case must read exactly the body of its record type. A type that matches no case
		// reads nothing, so the next type byte would be taken from inside that body.
		switch (type) {
		case -23:// 召唤灵兽
			createSummonBeastScript(stream);
			break;
		case -12:// 冥想
			createMeditateScript(stream);
			break;
		case -8:// 闪避
		case -7:// 开始反弹
		case -5:// 结束嘲讽
		case -2:// 弃房
		// Type 0 has no label but shares the one-int layout of this group.
		case 0:
		case 11:// 保护
		case 15:// 使用物品
		case 60:// 逃跑
		case 61:// 被捉
			// All of the types above share createEscapeScript's body of a single int.
			createEscapeScript(type, stream);
			break;
		case 62: // 变身用动画脚本
			createStateType(type, stream);
			break;
		case -6:// 开始嘲讽
			createTauntScript(stream);
			break;
		case -3:// 法术加状态
			createSpellStatusScript(stream);
			break;
		case -1:// 无效
			createInvalidScript(type, stream);
			break;
		case 12:// 妖魔
		case 32:// 加大招动画
			// Types 12 and 32 share one layout: an int, a counted target list and a counted killer
			// list.
			createDemonScript(type, stream);
			break;
		case 16:// 竭泽
			createDrainScript(stream);
			break;
		case 2:// 设置灵兽攻击
			createBeastAttackScript(stream);
			break;
		case 10:// 防御
			createDefendScript(stream);
			break;
		case 14:// 加法术
			createAddSpellScript(stream);
			break;
		case 18:// 复仇
		case 19:// 法术震荡
		case 20:// 法术魔爆
		case 21:// 法术奔血
			createRevengeScript(type, stream);
			break;
		case 33:// 天诛
			createHeavenStrikeScript(type, stream);
			break;
		case 34:// 三味真火
			createTrueFireScript(stream);
			break;
		case 35:// 神力天威
			createDivineMightScript(stream);
			break;
		case 38:// 群魔乱舞
			createDemonDanceScript(stream);
			break;
		case 39:// 主动技能：看破弱点
			createSeeWeaknessScript(stream);
			break;
		case 40:// 主动技能：招架格挡
			createParryScript(stream);
			break;
		case 41:// 主动技能：反震
			createShockBackScript(stream);
			break;
		case 42:// 主动技能：强烈反震
			createStrongShockBackScript(stream);
			break;
		case 43:// 主动技能：幽冥扇
			createNetherFanScript(stream);
			break;
		case 44:// 主动技能：降心
			createSubdueScript(stream);
			break;
		case 7:// 物理攻击
		case 9:// 魔法攻击
		case 17:
		case 31:
		case 47:// 物品法宝
		case 49:// 物品法宝
			// The attack-style types share one layout that carries a ZData list. 17 and 31 have no
			// labels here.
			createAttackScript(type, stream);
			break;
		case 8:// 旋风斩
			createWhirlwindScript(stream);
			break;
		case 22:// 生命偷取
		case 23:// 净化
		case 24:// 暗算
		case 25:// 金砖
		case 27:// 飞扑
			createLifeStealScript(type, stream);
			break;
		case 26:
			createSpellTransferScript(stream);
			break;
		case 28: // 召唤
		case 29: // 召唤2
		case 36: // 宝宝技能
		case 37: // 伙伴技能
			createSummonScript(type, stream);
			break;
		case 30:// 变身
			createTransformScript(stream);
			break;
		}

	}

	/**
	 * 天诛
	 */
	private void createHeavenStrikeScript(byte scriptType, GameDataInputStream stream) {
		// The fixed head is a flag, a one-byte total, two ints, two bytes, an int, a boolean and
		// an int index. Teammate records follow only when the flag is true. Each teammate record
		// is three ints, two bytes and a boolean.
		try {
			boolean exp_friends_share = stream.readBoolean();
			// readByte sign-extends, so exp_total ranges from -128 to 127, unlike the int-sized
			// total in createWhirlwindScript.
			int exp_total = stream.readByte();
			int exp_battle_lv = stream.readInt();
			int exp_avg = stream.readInt();
			int seq_id = stream.readByte();
			byte sub_type = stream.readByte();// 表演ID
			int driver_id = stream.readInt();// 召唤脚本的动作id
			boolean hit = stream.readBoolean();
			int index = stream.readInt();// 结束序列
			if (exp_friends_share) {
				// teammate_size is signed. A byte above 127 gives a negative size, and new int[]
				// then throws NegativeArraySizeException, which the catch absorbs.
				int teammate_size = stream.readByte();
				int[] teamID = new int[teammate_size];
				int[] teamLevel = new int[teammate_size];
				int[] teamExp = new int[teammate_size];
				byte[] teamPosition = new byte[teammate_size];
				byte[] teamPartnerStatus = new byte[teammate_size];
				boolean[] teamIsLeader = new boolean[teammate_size];
				for (int i = 0; i < teammate_size; i++) {
					teamID[i] = stream.readInt();
					teamLevel[i] = stream.readInt();
					teamExp[i] = stream.readInt();
					teamPosition[i] = stream.readByte();
					teamPartnerStatus[i] = stream.readByte();
					teamIsLeader[i] = stream.readBoolean();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createDemonScript(byte scriptType, GameDataInputStream stream) {
		// After exp_battle_lv comes a count byte. Each target then has an int id, a byte channel,
		// a byte hurt type, an int hp change and a boolean. A second count byte follows, with that
		// many killer ids as ints.
		try {
			int exp_battle_lv = stream.readInt();
			byte defence_size = stream.readByte();
			int[] defence_id = new int[defence_size];
			byte[] channel = new byte[defence_size];
			byte[] hurt_type = new byte[defence_size];
			int[] hp_change = new int[defence_size];
			short[] hp_left = new short[defence_size];
			boolean[] defence_dead = new boolean[defence_size];
			for (int i = 0; i < defence_size; i++) {
				defence_id[i] = stream.readInt();
				channel[i] = stream.readByte();
				hurt_type[i] = stream.readByte();
				hp_change[i] = stream.readInt();
				defence_dead[i] = stream.readBoolean();
			}
			byte killer_id_size = stream.readByte();
			int[] killer_id = new int[killer_id_size];
			for (int i = 0; i < killer_id_size; i++) {
				killer_id[i] = stream.readInt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加法术
	 */
	private void createAddSpellScript(GameDataInputStream stream) {
		// After two ids and exp_battle_lv, sub_type selects the layout of the tail. A sub type
		// outside the listed cases reads nothing more.
		try {
			int attack_id = stream.readInt();
			int request_id = stream.readInt();
			int exp_battle_lv = stream.readInt();
			byte sub_type = stream.readByte();
			switch (sub_type) {
			case 7:// 普通攻击
			case 9:// 法术攻击
			case 17:// 个人大招
			case 31:// 合体大招
			case 47:// 物品法宝
			case 49:// 战斗-使用法宝
				// The attack-style sub types end with a ZData count byte and that many ZData
				// records. Each record is parsed by ZData's own constructor from the same stream,
				// so ZData must consume exactly its share.
				byte channel = stream.readByte();
				byte action_id = stream.readByte();
				int id = stream.readInt();
				boolean is_buff = stream.readBoolean();
				byte num = stream.readByte();
				ZData[] zdata = new ZData[num];
				for (int j = 0; j < num; j++) {
					zdata[j] = new ZData(stream);
				}
				break;
			case 8:// 旋风斩
				// The length format of readByteArray and readIntArray is set by
				// GameDataInputStream. This code only relies on the order of the fields.
				byte[] defence_id = stream.readByteArray();
				byte guard_id = stream.readByte();
				int[] block_x = stream.readIntArray();
				boolean hit = stream.readBoolean();
				break;
			case 34:// 三味真火
				// The order is the same as in case 8, except that the first field is a single byte
				// rather than a byte array.
				byte _defence_id = stream.readByte();
				byte _guard_id = stream.readByte();
				int[] _block_x = stream.readIntArray();
				boolean _hit = stream.readBoolean();

				break;
			case 33:// 天诛
				// The layout is two bytes, an int and a boolean, in that order.
				byte target_id = stream.readByte();
				byte _seq_id = stream.readByte();
				int illusion_id = stream.readInt();
				boolean __hit = stream.readBoolean();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createSummonScript(byte scriptType, GameDataInputStream stream) {
		// The body is one int, then a count byte and that many int ids.
		try {
			int exp_battle_lv = stream.readInt();
			byte channel_size = stream.readByte();
			int[] channel_id = new int[channel_size];
			for (int i = 0; i < channel_size; i++) {
				channel_id[i] = stream.readInt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createInvalidScript(byte scriptType, GameDataInputStream stream) {
		// The body is a single int, the same as the defend and escape layouts.
		try {
			int exp_battle_lv = stream.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 旋风斩
	 */
	private void createWhirlwindScript(GameDataInputStream stream) {
		try {
			// Here exp_total is a four-byte int, unlike the one-byte form in
			// createHeavenStrikeScript and createAttackScript.
			boolean exp_friends_share = stream.readBoolean();

			int exp_total = stream.readInt();
			int exp_avg = stream.readInt();
			// seq_id is a byte array here, where createHeavenStrikeScript reads a single byte.
			byte[] seq_id = stream.readByteArray();
			byte real_drive_id = stream.readByte();
			int[] block_x = stream.readIntArray();
			boolean hit = stream.readBoolean();
			int killer_id = stream.readInt();

			// The teammate block follows killer_id and uses the same per-member field order as
			// createHeavenStrikeScript.
			if (exp_friends_share) {
				int teammate_size = stream.readByte();
				int[] teamID = new int[teammate_size];
				int[] teamLevel = new int[teammate_size];
				int[] teamExp = new int[teammate_size];
				byte[] teamPosition = new byte[teammate_size];
				byte[] teamPartnerStatus = new byte[teammate_size];
				boolean[] teamIsLeader = new boolean[teammate_size];
				for (int i = 0; i < teammate_size; i++) {
					// 队伍ID
					teamID[i] = stream.readInt();
					// 队伍等级
					teamLevel[i] = stream.readInt();
					// 队伍EXP
					teamExp[i] = stream.readInt();
					// 队伍位置
					teamPosition[i] = stream.readByte();
					teamPartnerStatus[i] = stream.readByte();
					// 是否队长
					teamIsLeader[i] = stream.readBoolean();
				}
				short[] teamStatus = new short[teammate_size];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void createTrueFireScript(GameDataInputStream stream) {
		// The field order matches createWhirlwindScript, except that the fourth field is a single
		// byte rather than a byte array. The teammate block follows killer_id under the same flag
		// rule.
		try {
			boolean exp_friends_share = stream.readBoolean();

			int exp_battle_lv = stream.readInt();
			int exp_avg = stream.readInt();

			byte channel = stream.readByte();
			byte real_drive_id = stream.readByte();
			int[] defence_ids = stream.readIntArray();
			boolean hit = stream.readBoolean();

			int killer_id = stream.readInt();

			if (exp_friends_share) {
				int teammate_size = stream.readByte();
				int[] teamID = new int[teammate_size];
				int[] teamLevel = new int[teammate_size];
				int[] teamExp = new int[teammate_size];
				byte[] teamPosition = new byte[teammate_size];
				byte[] teamPartnerStatus = new byte[teammate_size];
				boolean[] teamIsLeader = new boolean[teammate_size];
				for (int i = 0; i < teammate_size; i++) {
					// 队伍ID
					teamID[i] = stream.readInt();
					// 队伍等级
					teamLevel[i] = stream.readInt();
					// 队伍EXP
					teamExp[i] = stream.readInt();
					// 队伍位置
					teamPosition[i] = stream.readByte();
					teamPartnerStatus[i] = stream.readByte();
					// 是否队长
					teamIsLeader[i] = stream.readBoolean();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 神力天威
	 */
	private void createDivineMightScript(GameDataInputStream stream) {
		try {
			// The per-target layout matches createDemonScript. The record then ends with one
			// killer id int instead of a counted list.
			int exp_battle_lv = stream.readInt();
			byte defence_size = stream.readByte();
			int[] defence_id = new int[defence_size];
			byte[] channel = new byte[defence_size];
			byte[] hurt_type = new byte[defence_size];
			int[] hp_change = new int[defence_size];
			short[] hp_left = new short[defence_size];
			boolean[] defence_dead = new boolean[defence_size];
			for (int i = 0; i < defence_size; i++) {
				defence_id[i] = stream.readInt();
				channel[i] = stream.readByte();
				hurt_type[i] = stream.readByte();
				hp_change[i] = stream.readInt();
				defence_dead[i] = stream.readBoolean();
			}
			int killer_id = stream.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 复仇 法术震荡 法术魔爆 法术奔血
	 */
	private void createRevengeScript(byte type, GameDataInputStream stream) {
		// The head carries one channel, hurt type and hp change. A counted target list follows,
		// then a counted list of status ids as ints.
		try {
			byte channel = stream.readByte();
			byte hurt_type = stream.readByte();
			int hp_change = stream.readInt();

			byte defence_size = stream.readByte();
			int[] defence_id = new int[defence_size];
			byte[] _channel = new byte[defence_size];
			byte[] _hurt_type = new byte[defence_size];
			int[] _hp_change = new int[defence_size];
			boolean[] defence_dead = new boolean[defence_size];
			for (int i = 0; i < defence_size; i++) {
				defence_id[i] = stream.readInt();
				_channel[i] = stream.readByte();
				_hurt_type[i] = stream.readByte();
				_hp_change[i] = stream.readInt();
				defence_dead[i] = stream.readBoolean();
			}
			byte add_status_size = stream.readByte();
			int[] add_status_id = new int[add_status_size];
			for (int i = 0; i < add_status_size; i++) {
				add_status_id[i] = stream.readInt();
			}
			// When exactly one target was read, the per-type scan is skipped. Otherwise each
			// branch walks add_status_id and stops at the first nonzero entry.
			if (defence_size != 1) {
				switch (type) {
				case 18:// 复仇
					for (int i = 0; i < add_status_size; i++) {
						if (add_status_id[i] != 0) {
							break;
						}
					}
					break;
				case 19:// 法术震荡
					for (int i = 0; i < add_status_size; i++) {
						if (add_status_id[i] != 0) {
							break;
						}
					}
					break;
				case 20:// 法术魔爆
					for (int i = 0; i < add_status_size; i++) {
						if (add_status_id[i] != 0) {
							break;
						}
					}
					break;
				case 21:// 法术奔血
					for (int i = 0; i < add_status_size; i++) {
						if (add_status_id[i] != 0) {
							break;
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 防御
	 */
	private void createDefendScript(GameDataInputStream stream) {
		try {
			// The body is a single int.
			int exp_battle_lv = stream.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 法术转移
	 */
	private void createSpellTransferScript(GameDataInputStream stream) {
		try {

			// The head matches createRevengeScript. Each target then carries only an int id and an
			// int hp_left, with no dead flag.
			byte channel = stream.readByte();

			byte hurt_type = stream.readByte();

			int hp_change = stream.readInt();

			byte defence_size = stream.readByte();

			int[] defence_id = new int[defence_size];

			int[] hp_left = new int[defence_size];
			for (int i = 0; i < defence_size; i++) {

				defence_id[i] = stream.readInt();

				hp_left[i] = stream.readInt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生命偷取
	 */
	private void createLifeStealScript(byte type, GameDataInputStream stream) {
		try {
			// hurt_type is a four-byte int here, where createRevengeScript reads it as one byte.
			// Each target is an int id and a dead flag.
			byte channel = stream.readByte();
			int hurt_type = stream.readInt();
			byte defence_size = stream.readByte();
			int[] defence_id = new int[defence_size];
			boolean[] defence_dead = new boolean[defence_size];
			for (int i = 0; i < defence_size; i++) {
				defence_id[i] = stream.readInt();

				defence_dead[i] = stream.readBoolean();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createStateType(byte type, GameDataInputStream stream) {
		try {
			// The layout is an int, a counted list of int ids, and a final status count byte. That
			// byte is the last field read for this record.
			int exp_battle_lv = stream.readInt();
			byte defence_size = stream.readByte();
			int[] defence_id = new int[defence_size];
			for (int i = 0; i < defence_size; i++) {
				defence_id[i] = stream.readInt();
			}
			byte add_status_size = stream.readByte();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 逃跑 被捉
	 */
	private void createEscapeScript(byte type, GameDataInputStream stream) {
		try {
			// This single int is the whole body for every type routed here by addScript, from -8
			// through 61.
			int exp_battle_lv = stream.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始嘲讽
	 */
	private void createTauntScript(GameDataInputStream stream) {
		try {
			// The layout is two ints and a flag. Unlike most layouts, there is no leading
			// exp_battle_lv.
			int taunt_id = stream.readInt();
			int guard_id = stream.readInt();
			boolean is_dead = stream.readBoolean();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 变身
	 */
	private void createTransformScript(GameDataInputStream stream) {
		try {
			int exp_battle_lv = stream.readInt();
			int seq_id = stream.readInt();
			// illusion_id is one byte on the wire, widened to int. seq_id just above is a full int
			// here, unlike the byte in createHeavenStrikeScript.
			int illusion_id = stream.readByte();
			int driver_id = stream.readInt();
			int monster_id = stream.readInt();
			int skill_id = stream.readInt();
			int skill_level = stream.readInt();
			byte self_id = stream.readByte();
			boolean skill_success = stream.readBoolean();
			// The record ends with this count byte. Nothing is read after it here.
			byte hp_failed_size = stream.readByte();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 竭泽
	 */
	private void createDrainScript(GameDataInputStream stream) {
		try {
			// res_id and mp_left are single bytes widened to int, so each ranges from -128 to 127.
			int exp_battle_lv = stream.readInt();
			int attack_id = stream.readInt();
			int res_id = stream.readByte();
			int mp_left = stream.readByte();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createDemonDanceScript(GameDataInputStream stream) {
		try {
			// The fixed fields come in the order read. A count byte named teammate_size then sizes
			// a list of buff id ints.
			int attack_id = stream.readInt();

			int driver_id = stream.readInt();
			int exp_battle_lv = stream.readInt();
			byte seq_id = stream.readByte();
			byte sub_type = stream.readByte();
			int illusion_id = stream.readInt();
			boolean is_init = stream.readBoolean();
			byte defence_id = stream.readByte();
			byte is_servant = stream.readByte();
			int is_main = stream.readInt();
			int channel = stream.readByte();

			boolean defence_dead = stream.readBoolean();

			int killer_id = stream.readInt();

			int teammate_size = stream.readByte();
			int[] buff_id = new int[teammate_size];
			for (int i = 0; i < teammate_size; i++) {
				buff_id[i] = stream.readInt();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 主动技能：看破弱点
	 */
	private void createSeeWeaknessScript(GameDataInputStream stream) {
		// Besides sub_type and channel, the head holds an int array of target ids and a flag. Each
		// target then has hurt type and position bytes, but no channel.
		try {
			int exp_battle_lv = stream.readInt();
			int attack_id = stream.readInt();
			byte sub_type = stream.readByte();
			byte channel = stream.readByte();
			int[] target_ids = stream.readIntArray();
			boolean is_espe = stream.readBoolean();
			byte defence_size = stream.readByte();
			int[] defence_id = new int[defence_size];
			byte[] hurt_type = new byte[defence_size];
			byte[] hurt_position = new byte[defence_size];
			int[] hp_change = new int[defence_size];
			boolean[] defence_dead = new boolean[defence_size];
			for (int i = 0; i < defence_size; i++) {
				defence_id[i] = stream.readInt();
				hurt_type[i] = stream.readByte();
				hurt_position[i] = stream.readByte();
				hp_change[i] = stream.readInt();
				defence_dead[i] = stream.readBoolean();
			}
			// driver_id follows the target list here as one byte, unlike the int driver_id in
			// createDemonDanceScript.
			byte driver_id = stream.readByte();
			int guard_of_point = stream.readInt();
			byte add_status_size = stream.readByte();
			int[] add_status_id = new int[add_status_size];
			for (int i = 0; i < add_status_size; i++) {
				add_status_id[i] = stream.readInt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createParryScript(GameDataInputStream stream) {
		// Each target is an int id, a byte channel and an int hp_left. The record ends with one
		// byte rather than a flag per target.
		try {
			int exp_battle_lv = stream.readInt();
			int attack_id = stream.readInt();
			byte defence_size = stream.readByte();
			int[] defence_id = new int[defence_size];
			byte[] channel = new byte[defence_size];
			int[] hp_left = new int[defence_size];
			for (int i = 0; i < defence_size; i++) {
				defence_id[i] = stream.readInt();
				channel[i] = stream.readByte();
				hp_left[i] = stream.readInt();
			}
			byte defence_dead = stream.readByte();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createShockBackScript(GameDataInputStream stream) {
		try {
			int exp_battle_lv = stream.readInt();
			int mp_left = stream.readInt();
			// Although named defence_type, this byte is the count of the int id list that follows.
			byte defence_type = stream.readByte();
			int[] defence_id = new int[defence_type];
			for (int i = 0; i < defence_type; i++) {
				defence_id[i] = stream.readInt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createStrongShockBackScript(GameDataInputStream stream) {

		// The tail is the same as in createSeeWeaknessScript: a driver byte, a guard int and
		// counted status ids. Its target entries have no dead flag.
		try {
			int exp_battle_lv = stream.readInt();
			int requset_id = stream.readInt();
			byte attack_id = stream.readByte();
			byte channel = stream.readByte();
			int mp_left = stream.readInt();
			byte defence_size = stream.readByte();
			int[] defence_id = new int[defence_size];
			byte[] hurt_type = new byte[defence_size];
			byte[] hurt_postion = new byte[defence_size];
			int[] hp_change = new int[defence_size];

			for (int i = 0; i < defence_size; i++) {
				defence_id[i] = stream.readInt();
				hurt_type[i] = stream.readByte();
				hurt_postion[i] = stream.readByte();
				hp_change[i] = stream.readInt();
			}
			byte driver_id = stream.readByte();
			int guard_of_point = stream.readInt();
			byte status_size = stream.readByte();
			int[] status_id = new int[status_size];

			for (int i = 0; i < status_size; i++) {
				status_id[i] = stream.readInt();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createSpellStatusScript(GameDataInputStream stream) {
		try {

			// The body is an int followed by a byte.
			int exp_battle_lv = stream.readInt();
			byte channel = stream.readByte();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void createNetherFanScript(GameDataInputStream stream) {
		try {
			// Two ids and exp_battle_lv come first. The channel of each target is an int here,
			// where other layouts read a byte.
			int attack_id = stream.readInt();
			int request_id = stream.readInt();
			int exp_battle_lv = stream.readInt();
			byte defence_size = stream.readByte();
			int[] defence_id = new int[defence_size];
			int[] channel = new int[defence_size];
			byte[] hurt_position = new byte[defence_size];
			byte[] hurt_type = new byte[defence_size];
			int[] hp_change = new int[defence_size];
			for (int i = 0; i < defence_size; i++) {
				defence_id[i] = stream.readInt();
				channel[i] = stream.readInt();
				hurt_position[i] = stream.readByte();
				hurt_type[i] = stream.readByte();
				hp_change[i] = stream.readInt();
			}
			// This byte, byte and int have no names. They sit between the target list and the
			// sequence fields, so they must be read for the tail to line up.
			stream.readByte();
			stream.readByte();
			stream.readInt();
			boolean movie_sequence = stream.readBoolean();
			byte movie_sequence_size = stream.readByte();
			// The value read as movie_sequence_size selects the tail layout. Its cases match the
			// sub type codes in createAddSpellScript, but the fields differ.
			switch (movie_sequence_size) {
			case 31:// 合体大招
			case 17:// 个人大招
			case 47:// 物品法宝
			case 49:// 战斗-使用法宝
				// Unlike createAddSpellScript's attack cases, the int illusion id here sits
				// between a byte id and a byte hit value.
				byte _channel = stream.readByte();
				byte _id = stream.readByte();
				int _illusion_id = stream.readInt();
				byte _hit = stream.readByte();
				byte num1 = stream.readByte();
				ZData[] zdatas = new ZData[num1];
				for (int i = 0; i < num1; i++) {
					zdatas[i] = new ZData(stream);
				}
				break;
			case 8:// 旋风斩
				byte[] _defence_id = stream.readByteArray();
				byte real_drive_id = stream.readByte();
				int[] effect_id = stream.readIntArray();

				break;
			case 34:// 三味真火
				// This matches case 8 in shape, but begins with two single bytes before the int
				// array.
				byte seq_id = stream.readByte();
				byte action_num = stream.readByte();
				int[] illision_id = stream.readIntArray();
				break;
			case 33:// 天诛
				byte seq_id_ = stream.readByte();

				byte channel_ = stream.readByte();
				int id1 = stream.readInt();
				byte hit_ = stream.readByte();
				break;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置灵兽攻击
	 */
	private void createBeastAttackScript(GameDataInputStream stream) {
		try {
			// The body is an int followed by a boolean.
			int attack_id = stream.readInt();
			stream.readBoolean();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createMeditateScript(GameDataInputStream stream) {
		try {
			// The body is an int followed by a byte.
			int exp_battle_lv = stream.readInt();
			byte monster_id = stream.readByte();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 主动技能：降心
	 */
	private void createSubdueScript(GameDataInputStream stream) {

		try {
			// Two ints come first. Each target is then an int id and an int hp_left.
			int exp_battle_lv = stream.readInt();
			int attack_id = stream.readInt();
			byte defence_size = stream.readByte();
			int[] defence_id = new int[defence_size];
			int[] hp_left = new int[defence_size];
			for (int i = 0; i < defence_size; i++) {
				defence_id[i] = stream.readInt();
				hp_left[i] = stream.readInt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createSummonBeastScript(GameDataInputStream stream) {
		try {
			// The body is three ints.
			int exp_battle_lv = stream.readInt();
			int man_id = stream.readInt();
			int monster_id = stream.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 物品法宝
	 */
	private void createAttackScript(byte type, GameDataInputStream stream) {
		// The head is the same as createHeavenStrikeScript's first four fields. Then come the
		// channel and driver bytes, the illusion int, the hit flag, a ZData list sized by a count
		// byte, and killer_id.
		try {
			boolean exp_friends_share = stream.readBoolean();
			// exp_total is one signed byte, in the range -128 to 127.
			int exp_total = stream.readByte();
			int exp_battle_lv = stream.readInt();
			int exp_avg = stream.readInt();
			byte channel = stream.readByte();

			byte real_drive_id = stream.readByte();
			int illusion_id = stream.readInt();

			boolean hit = stream.readBoolean();
			// zsize is signed. A value above 127 makes new ZData[] throw, and the catch then ends
			// this record.
			byte zsize = stream.readByte();

			ZData[] zdata = new ZData[zsize];

			for (int i = 0; i < zsize; i++) {
				zdata[i] = new ZData(stream);
			}

			int killer_id = stream.readInt();

			// As in createHeavenStrikeScript, the teammate records are present only when the share
			// flag is set. They come after killer_id.
			if (exp_friends_share) {

				int teammate_size = stream.readByte();

				int[] teamID = new int[teammate_size];
				int[] teamLevel = new int[teammate_size];
				int[] teamExp = new int[teammate_size];
				byte[] teamPosition = new byte[teammate_size];
				byte[] teamPartnerStatus = new byte[teammate_size];
				boolean[] teamIsLeader = new boolean[teammate_size];

				for (int i = 0; i < teammate_size; i++) {

					teamID[i] = stream.readInt();

					teamLevel[i] = stream.readInt();

					teamExp[i] = stream.readInt();

					teamPosition[i] = stream.readByte();

					teamPartnerStatus[i] = stream.readByte();

					teamIsLeader[i] = stream.readBoolean();

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles replies keyed 111. Each one arms the timer that paint uses to send the next turn
	 * command.
	 */
	private class CallOperateReply implements NetReply {

		@Override
		public String getKey() {
			return String.valueOf(111);
		}

		@Override
		public void readData(ByteArrayInputStream stream) {
			GameDataInputStream gdis = new GameDataInputStream(stream);
			try {
				// The unlock happens before any read, so the screen is unlocked even if the
				// readByte below throws.
				Config.UnlockScreen();
				byte type = gdis.readByte();
				// Arming the timer lets paint send the next command once more than BATTLE_DELAY ms
				// have passed.
				startTime = System.currentTimeMillis();
				// escape is 2 only after paint has sent an escape request. A further 111 reply in
				// that state returns it to idle, drops the effect and shows the failure message,
				// so the button works again.
				if (escape == 2) {
					escape = 0;
					escapeEffect = null;
					MessageBox.getInstance().sendMessage("逃跑失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Registered for 112, the key that paint sends after each command. readData leaves the payload
	 * untouched.
	 */
	private class ScriptRunReply implements NetReply {

		@Override
		public String getKey() {
			return String.valueOf(112);
		}

		@Override
		public void readData(ByteArrayInputStream stream) {
		}

	}

	/**
	 * A button drawn from a background image with a word image on top. Its hit area takes its size
	 * from the background.
	 */
	private class EscapeBtn extends JButton {

		private ImageObject bg;
		private ImageObject word;

		public EscapeBtn() {
			bg = new ImageObject(Module.getImage("ui_button_blue.png", 5));
			word = new ImageObject(Module.getImage("word_giveup.png", 5));
			// The initial position uses the inherited x, y and anchor. The outer paint repositions
			// the button every frame.
			initialization(x, y, bg.getWidth(), bg.getHeight(), anchor);
		}

		@Override
		public void action() {
			// Acts only from the idle state 0, so repeated presses while a request is pending or
			// sent do nothing. The effect is created once and stays until a failed-escape reply
			// clears it.
			if (escape == 0) {
				escape = 1;
				if (escapeEffect == null) {
					escapeEffect = new WordJumpEffect(Config.FONT_24BLODIT, "逃跑中...", 0xffff00);
					escapeEffect.start();
				}
			}
		}

		@Override
		public void paint(Graphics g) {
			// When pushed, the background shifts 1 px right and down. The word is centred on the
			// background, so it moves with it.
			if (ispush()) {
				bg.position(getMiddleX() + 1, getMiddleY() + 1, Graphics.HCENTER | Graphics.VCENTER);
			} else {
				bg.position(getMiddleX(), getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
			}
			bg.paint(g);
			word.position(bg.getMiddleX(), bg.getMiddleY(), Graphics.HCENTER | Graphics.VCENTER);
			word.paint(g);
		}
	}

	private class OffLineReply implements NetReply {

		@Override
		public String getKey() {
			return String.valueOf(113);
		}

		@Override
		public void readData(ByteArrayInputStream stream) {
			try {
				// The body is one int.
				GameDataInputStream gdis = new GameDataInputStream(stream);
				int sustain_time = gdis.readInt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class ReadyReply implements NetReply { // 选人完毕 反馈

		@Override
		public String getKey() {
			return String.valueOf(115);
		}

		@Override
		public void readData(ByteArrayInputStream stream) {
			try {
				// The body is an int followed by a byte.
				GameDataInputStream gdis = new GameDataInputStream(stream);
				int area = gdis.readInt();
				byte type = gdis.readByte();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class ExitBattleReply implements NetReply {

		@Override
		public String getKey() {
			return String.valueOf(114);
		}

		@Override
		public void readData(ByteArrayInputStream stream) {
			GameDataInputStream gdis = new GameDataInputStream(stream);
			try {
				// The area id is compared with the local role's key to tell the player's own exit
				// from another participant's.
				int area = gdis.readInt();
				if (MapManage.role.key == area) {
					GameActivity.print("自己退出战斗");
				} else {
					GameActivity.print(area + "退出战斗");
				}
				gdis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private class BattleResultReply implements NetReply {

		@Override
		public String getKey() {
			return String.valueOf(208);
		}

		@Override
		public void readData(ByteArrayInputStream stream) {
			// Reads one raw byte straight from the ByteArrayInputStream. At end of data this gives
			// -1, which matches no case.
			int result = stream.read();// 不显示战斗面板，弹出提示消息
			if (player != null) {
				// Result 1 reports the wipe to a player whose direct is 1, and result 2 to a
				// player at direct 0. Example: result 2 with the player at 0 shows the text in the
				// message box and in chat. Other results, or a null player, show nothing.
				switch (result) {
				case 1:
					if (player.getDirect() == 1) {
						MessageBox.getInstance().sendMessage("你被敌方全灭了");
						MapScreenUI.chatWindow.addSystemChat(new ChatString(64, "", "你被敌方全灭了"));
					}
					break;
				case 2:
					if (player.getDirect() == 0) {
						MessageBox.getInstance().sendMessage("你被敌方全灭了");
						MapScreenUI.chatWindow.addSystemChat(new ChatString(64, "", "你被敌方全灭了"));
					}
					break;
				}
			}

		}

	}

	private class GainPresitge implements NetReply {

		@Override
		public String getKey() {
			return String.valueOf(139);
		}

		@Override
		public void readData(ByteArrayInputStream stream) {
			try {
				GameDataInputStream gdis = new GameDataInputStream(stream);
				int value = gdis.readInt();
				// Only positive values are shown. Zero or a negative value leaves both the chat
				// and the message box untouched.
				if (value > 0) {
					MapScreenUI.chatWindow.addSystemPrestigeChat(value);
					MessageBox.getInstance().sendMessage("获得声望值" + value + "点");
				}
				gdis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private class LevelUpReply implements NetReply {

		@Override
		public String getKey() {
			return String.valueOf(149);
		}

		@Override
		public void readData(ByteArrayInputStream stream) {
			try {
				GameDataInputStream gdis = new GameDataInputStream(stream);
				int roleID = gdis.readInt();
				// The SDK hook runs only when the id matches the local role and the SDK reports
				// channel id 70.
				if(MapManage.role.key == roleID && GameActivity.getSDK().getChannelID() == 70){
					GameActivity.getSDK().OnLevelUp();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	private class GainItem implements NetReply {

		@Override
		public String getKey() {
			return String.valueOf(140);
		}

		@Override
		public void readData(ByteArrayInputStream stream) {
			try {
				GameDataInputStream gdis = new GameDataInputStream(stream);
				// Skips a leading int and byte. Then it reads the name, recycle value, level and
				// count.
				gdis.readInt();
				gdis.readByte();
				String name = gdis.readUTF();
				int recycle = gdis.readInt();
				byte level = gdis.readByte();
				// Masking with 0xff reads the count as unsigned, so 200 on the wire stays 200
				// instead of becoming -56.
				int num = gdis.readByte() & 0xff;
				MapScreenUI.chatWindow.addSystemItemChat(name, num, level);
				StringBuffer buffer = new StringBuffer("获得").append("\u00a47FFF00[");
				buffer.append("\u00a4" + ItemData.getLevelColor(0, level)).append(name);
				buffer.append("\u00a47FFF00").append("] x" + num);
				MessageBox.getInstance().sendMessage(buffer.toString());
				gdis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class GainExp implements NetReply {

		@Override
		public String getKey() {
			return String.valueOf(142);
		}

		@Override
		public void readData(ByteArrayInputStream stream) {
			try {
				GameDataInputStream gdis = new GameDataInputStream(stream);
				int exp = gdis.readInt();
				// As in GainPresitge, only a positive amount is added to chat and shown in the
				// message box.
				if (exp > 0) {
					MapScreenUI.chatWindow.addSystemExpChat(exp);
					MessageBox.getInstance().sendMessage("获得经验值" + exp + "点");
				}
				gdis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
