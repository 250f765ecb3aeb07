/*
 * Plans a grid path from the player role to a target cell set by setAim, then walks it one step
 * per call to run. aStar searches the map's blocking array with both ends converted to
 * screen-relative coordinates, and falls back to secondStar on the alternate array when it gets no
 * path or only a one-entry path. run reads the direction code in column 2 of the current entry and
 * issues at most one move per call through the control object, checking the next cell with canwalk
 * first. path and pathindex are shared by all these methods and are cleared when a step is
 * blocked, the path ends, or clearpath is called.
 */
package npc.autowalk;

import Object.ShowConnect;

import java.util.Enumeration;

import map.Map;
import map.MapManage;

import npc.AStar;

// 移动到指定位置（两次尝试：普通寻路和自动寻路），无法达到则清空
public class AutoWalkStar {
	private int[][] path;
	private int pathindex;
	/**
	 * Holds -1 until setAim runs; setAim casts to short, so values outside the short range wrap.
	 */
	private short aimCol = -1;
	private short aimRow = -1;
	private Map map;
	private AutoWalkControl autocontrol;// 控制类

	public AutoWalkStar(Map map, AutoWalkControl autocontrol) {
		this.map = map;
		this.autocontrol = autocontrol;
	}

	public int[][] getPath() {
		return path;
	}

	public void setAim(int aimRow, int aimCol) {
		this.aimRow = (short) aimRow;
		this.aimCol = (short) aimCol;
	}

	public synchronized void aStar() {
		AStar astar = new AStar();// 寻路

		byte[][] maptem = map.astartarray();
		if (maptem == null) {
			return;
		}
		astar.setMap(maptem);// 设置地图数据

		int row = (aimRow - map.gety()) - 3;// 求相对于屏幕的相对坐标，因为 aStar()
											// 这个方法内部的数据判断是以一屏幕块数据为基础的.
		int col = (aimCol - map.getx()) - 3;
		// 设定终点
		if (!astar.setMapVale(row, col, 0)) {
			path = null;
			return;
		}
		path = null;
		pathindex = 0;
		if (MapManage.role.row > aimRow) {

			astar.negative(false);// 设置权重:false-纵小于横

		} else {
			astar.negative(true);// 设置权重:true-纵大于横
		}

		// Takes start then end as (col, row), the reverse of setMapVale's (row, col); the role
		// gets the same map-origin-minus-3 offset as the target so both ends share one frame.
		astar.searchPath(
				MapManage.role.col - map.getx() - 3,
				MapManage.role.row - map.gety() - 3, col, row);
		path = astar.getPath();

		// A single-entry path gives run nothing to walk, so it is retried like no path at all.
		if (path == null || path != null && path.length == 1) {
			secondStar();
		}
	}

	// 如果第一次寻路不可达
	private void secondStar() {
		AStar astar = new AStar();// 寻路

		byte[][] maptem = map.astartarrayauto();
		if (maptem == null) {
			// With no alternate array, path keeps the first search's result, which may be null or
			// a single entry.
			return;
		}
		astar.setMap(maptem);// 设置地图数据

		int row = (aimRow - map.gety()) - 3;// 求相对于屏幕的相对坐标，因为 aStar()
											// 这个方法内部的数据判断是以一屏幕块数据为基础的.
		int col = (aimCol - map.getx()) - 3;
		// 设定终点
		if (!astar.setMapVale(row, col, 0)) {
			path = null;
			return;
		}
		path = null;
		pathindex = 0;
		if (MapManage.role.row > aimRow) {

			astar.negative(false);// 设置权重:false-纵小于横

		} else {
			astar.negative(true);// 设置权重:true-纵大于横
		}

		astar.searchPath(
				MapManage.role.col - map.getx() - 3,
				MapManage.role.row - map.gety() - 3, col, row);
		path = astar.getPath();
	}

	public void run() {
		// Between steps, reaching the last index ends the walk, so the last entry is never used as
		// a move: a 3-entry path moves for entries 0 and 1 and is cleared at index 2.
		if (path != null && MapManage.role.getStepState()) {
			if (path != null && pathindex >= path.length - 1) {
				path = null;
				pathindex = 0;
			}
		}
		if (path != null) {
			// Codes 1 to 4 mean down, left, right and up; a move is taken only when the role has
			// finished its step and the control allows action, otherwise the same entry is retried
			// on the next call.
			switch (path[pathindex][2]) {
			case 1:
				if (MapManage.role.getStepState() && autocontrol.canAction()) {
					if (canwalk(1)) {
						autocontrol.setNpcDown();
						pathindex++;
					} else {
						pathindex = 0;
						path = null;
					}
				}
				break;
			case 2:
				if (MapManage.role.getStepState() && autocontrol.canAction()) {
					if (canwalk(2)) {
						autocontrol.setNpcLeft();
						pathindex++;
					} else {
						pathindex = 0;
						path = null;
					}
				}
				break;
			case 3:
				if (MapManage.role.getStepState() && autocontrol.canAction()) {
					if (canwalk(3)) {
						autocontrol.setNpcright();
						pathindex++;
					} else {
						pathindex = 0;
						path = null;
					}
				}
				break;
			case 4:
				if (MapManage.role.getStepState() && autocontrol.canAction()) {
					if (canwalk(4)) {
						autocontrol.setNpcUP();
						pathindex++;
					} else {
						pathindex = 0;
						path = null;
					}
				}
				break;
			}
		}
	}

	/**
	 * Rows grow downward, so code 1 targets row+1; codes 5 to 8 give the same cells as 1 to 4.
	 */
	private boolean canwalk(int way) {
		int row = 0;
		int col = 0;
		switch (way) {// 求下一步所到的格子
		case 1:
		case 5:
			row = MapManage.role.row + 1;
			col = MapManage.role.col;
			break;
		case 2:
		case 6:
			row = MapManage.role.row;
			col = MapManage.role.col - 1;
			break;
		case 3:
		case 7:
			row = MapManage.role.row;
			col = MapManage.role.col + 1;
			break;
		case 4:
		case 8:
			row = MapManage.role.row - 1;
			col = MapManage.role.col;
			break;
		}
		// The area-type check applies only when mapType is 0.
		if (MapManage.role.mapType == 0) {
			// 区域判断
			if (!map.SameMapAreaType(row, col,
					MapManage.role.getAreaType())) {
				return false;
			}
		}

		Enumeration enumeration = map.getValHash().elements();// 加入了素材之后，阻碍判断
		ShowConnect objShow;
		while (enumeration.hasMoreElements()) {
			objShow = (ShowConnect) enumeration.nextElement();
			if (objShow.getObjRow() == row && objShow.getObjCol() == col
					&& objShow.getType() == 2) {
				// Clears the path here as well, so a blocking object ends the walk no matter which
				// caller asked.
				pathindex = 0;
				path = null;
				return false;
			}
		}
		return true;
	}

	public void clearpath() {
		path = null;
		pathindex = 0;
	}
}
