// Stand-in for AndroidPicker's cn.qqtheme.framework.entity.County (JSON keys areaId, areaName).
package cn.qqtheme.framework.entity;

public class County extends Area {
}
